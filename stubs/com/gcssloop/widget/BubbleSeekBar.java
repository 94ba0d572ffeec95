/*
 * Stand-in for the gcssloop bubble-seekbar library's BubbleSeekBar (not served by any registry):
 * a horizontal seek bar over 0-100 whose thumb shows the value in a bubble above it while it is
 * dragged. Touching or dragging the bar changes the progress and reports it like
 * android.widget.SeekBar does.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    /**
     * The range is fixed at 0-100 in this stub. No method or layout attribute changes it.
     */
    private static final int MIN = 0;
    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final float mThumbRadius;
    private final float mBubbleRadius;

    private int mProgress = MIN;
    private boolean mTracking;
    private OnProgressChangeListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * mDensity;
        mBubbleRadius = 16 * mDensity;
        float stroke = 4 * mDensity;
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0xFFE0E0E0);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(0xFF3E5CCC);
        mThumbPaint.setColor(Color.WHITE);
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(mDensity);
        mThumbStrokePaint.setColor(Color.GRAY);
        mBubblePaint.setColor(0xFF3E5CCC);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * mDensity);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /**
     * Clamped to 0-100; a change is reported with fromUser false.
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return mProgress;
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        progress = Math.max(MIN, Math.min(MAX, progress));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the bubble above the thumb.
        int desiredHeight = (int) (2 * mBubbleRadius + 2 * mThumbRadius + 4 * mDensity)
                + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * mDensity) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + mBubbleRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mBubbleRadius;
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - mThumbRadius - mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = trackStart();
        float end = trackEnd();
        float y = trackY();
        float x = start + (end - start) * (mProgress - MIN) / (MAX - MIN);
        canvas.drawLine(start, y, end, y, mTrackPaint);
        canvas.drawLine(start, y, x, y, mProgressPaint);
        canvas.drawCircle(x, y, mThumbRadius, mThumbPaint);
        canvas.drawCircle(x, y, mThumbRadius, mThumbStrokePaint);
        if (mTracking) {
            float bubbleY = y - mThumbRadius - 2 * mDensity - mBubbleRadius;
            canvas.drawCircle(x, bubbleY, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(String.valueOf(mProgress), x, bubbleY - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mTracking = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTo(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    trackTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    invalidate();
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float start = trackStart();
        float end = trackEnd();
        float fraction = end > start ? (x - start) / (end - start) : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        setProgressInternal(MIN + Math.round(fraction * (MAX - MIN)), true);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(BubbleSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar seekBar);

        void onStopTrackingTouch(BubbleSeekBar seekBar);
    }
}
