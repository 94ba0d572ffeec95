/*
 * Stand-in for the gcssloop arc-seekbar library's ArcSeekBar (not served by any registry): a
 * seek bar drawn as a 270-degree arc open at the bottom, running clockwise from min at the lower
 * left to max at the lower right. The range comes from setMinValue/setMaxValue or from the layout
 * attributes arc_min/arc_max (default 0-100). Dragging on the arc changes the progress and
 * reports it like android.widget.SeekBar does.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ArcSeekBar extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int DEFAULT_SIZE_DP = 240;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;
    private final float mThumbRadius;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    private int mMin = 0;
    private int mMax = 100;
    private int mProgress = 0;
    private boolean mTracking;
    private OnProgressChangeListener mListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * mDensity;
        float stroke = 8 * mDensity;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0xFFE0E0E0);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(0xFF3E5CCC);
        mThumbPaint.setColor(Color.WHITE);
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(mDensity);
        mThumbStrokePaint.setColor(Color.GRAY);
        // Only arc_min and arc_max are read from the layout. Any other attribute is ignored in
        // this stub, and the arc's angles, colours and stroke widths stay as set in this
        // constructor.
        if (attrs != null) {
            // Read by name, so the attributes need only be declared in the app's resources.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("arc_min".equals(name)) {
                    mMin = attrs.getAttributeIntValue(i, mMin);
                } else if ("arc_max".equals(name)) {
                    mMax = attrs.getAttributeIntValue(i, mMax);
                }
            }
        }
        mProgress = mMin;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public void setMinValue(int min) {
        mMin = min;
        setProgressInternal(mProgress, false);
        invalidate();
    }

    public void setMaxValue(int max) {
        mMax = max;
        setProgressInternal(mProgress, false);
        invalidate();
    }

    /**
     * Clamped to the range; a change is reported with fromUser false.
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return mProgress;
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        // While min > max (half way through changing the range) the value is kept as it is.
        if (mMin <= mMax) {
            progress = Math.max(mMin, Math.min(mMax, progress));
        }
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
        int defaultSize = (int) (DEFAULT_SIZE_DP * mDensity);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultSize : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        mCenterX = getPaddingLeft() + contentW / 2f;
        mCenterY = getPaddingTop() + contentH / 2f;
        mRadius = Math.max(1f, Math.min(contentW, contentH) / 2f - mThumbRadius - mDensity);
        mArcRect.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = fraction();
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        if (fraction > 0) {
            canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, mProgressPaint);
        }
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float x = mCenterX + (float) (Math.cos(angle) * mRadius);
        float y = mCenterY + (float) (Math.sin(angle) * mRadius);
        canvas.drawCircle(x, y, mThumbRadius, mThumbPaint);
        canvas.drawCircle(x, y, mThumbRadius, mThumbStrokePaint);
    }

    private float fraction() {
        if (mMax <= mMin) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (mProgress - mMin) / (float) (mMax - mMin)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - mCenterX;
        float dy = event.getY() - mCenterY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the arc band starts tracking.
                if (Math.abs(Math.hypot(dx, dy) - mRadius) > 2 * mThumbRadius) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                mTracking = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTo(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    trackTo(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Maps the point to the arc; points in the gap at the bottom take the nearer end.
    private void trackTo(float dx, float dy) {
        // Clockwise angle on screen, measured from the start of the arc.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE;
        while (angle < 0) {
            angle += 360;
        }
        float fraction;
        if (angle <= SWEEP_ANGLE) {
            fraction = angle / SWEEP_ANGLE;
        } else {
            fraction = angle < SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 1f : 0f;
        }
        setProgressInternal(mMin + Math.round(fraction * (mMax - mMin)), true);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }
}
