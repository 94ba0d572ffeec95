/*
 * Stand-in for the gcssloop color-picker library's ColorPicker (not served by any registry): a
 * hue/saturation colour wheel (hue round the circle, saturation from the white centre out, full
 * brightness). Dragging reports onColorChanged, lifting the finger onColorSelected, both with
 * fromUser true; setColor reports onColorChanged and onColorSelected with fromUser false.
 */
package com.gcssloop.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    private static final int DEFAULT_SIZE_DP = 240;

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final float mSelectorRadius;
    // Hue (degrees, counter-clockwise from the right), saturation, value.
    private final float[] mHsv = {0f, 0f, 1f};
    private int mColor = Color.WHITE;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private OnColorSelectedListener mListener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSelectorRadius = 12 * mDensity;
        mSelectorStrokePaint.setStyle(Paint.Style.STROKE);
        mSelectorStrokePaint.setStrokeWidth(3 * mDensity);
        mSelectorStrokePaint.setColor(Color.WHITE);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(mDensity);
        mOutlinePaint.setColor(Color.GRAY);
    }

    public void setColorChangedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Moves the selector to the colour's hue and saturation and reports color unchanged
     * (alpha included).
     */
    public void setColor(int color) {
        mColor = color;
        Color.colorToHSV(color, mHsv);
        invalidate();
        if (mListener != null) {
            int[] rgb = toRgb(color);
            mListener.onColorChanged(color, rgb, false);
            mListener.onColorSelected(color, rgb, false);
        }
    }

    /**
     * rgb holds red, green and blue in its first three entries (0-255); further entries are
     * ignored. The colour is opaque.
     */
    public void setColor(int[] rgb) {
        setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * mDensity);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultSize : MeasureSpec.getSize(widthMeasureSpec);
        // A square by default: the height follows the width unless it is fixed.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        mCenterX = getPaddingLeft() + contentW / 2f;
        mCenterY = getPaddingTop() + contentH / 2f;
        mRadius = Math.max(1f, Math.min(contentW, contentH) / 2f - mSelectorRadius);
        // SweepGradient runs clockwise on screen, so the hues are listed in falling order to put
        // hue h at h degrees counter-clockwise from the right.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(360 - i * 60) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(mCenterX, mCenterY, hues, null);
        Shader saturation = new RadialGradient(mCenterX, mCenterY, mRadius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        mWheelPaint.setShader(new ComposeShader(sweep, saturation, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mWheelPaint);
        double angle = Math.toRadians(mHsv[0]);
        float distance = mHsv[1] * mRadius;
        float x = mCenterX + (float) (Math.cos(angle) * distance);
        float y = mCenterY - (float) (Math.sin(angle) * distance);
        mSelectorPaint.setColor(Color.HSVToColor(new float[]{mHsv[0], mHsv[1], 1f}));
        canvas.drawCircle(x, y, mSelectorRadius, mSelectorPaint);
        canvas.drawCircle(x, y, mSelectorRadius, mSelectorStrokePaint);
        // The grey outline keeps the selector visible on the white centre.
        canvas.drawCircle(x, y, mSelectorRadius + 2 * mDensity, mOutlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - mCenterX;
        float dy = event.getY() - mCenterY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts on the wheel picks a colour.
                if (Math.hypot(dx, dy) > mRadius + mSelectorRadius) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
                pick(dx, dy);
                if (mListener != null) {
                    mListener.onColorSelected(mColor, toRgb(mColor), true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Takes the point relative to the centre; points outside the wheel take its rim.
    private void pick(float dx, float dy) {
        float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        mHsv[0] = hue;
        mHsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / mRadius);
        mHsv[2] = 1f;
        int color = Color.HSVToColor(mHsv);
        boolean changed = color != mColor;
        mColor = color;
        invalidate();
        if (changed && mListener != null) {
            mListener.onColorChanged(color, toRgb(color), true);
        }
    }

    private static int[] toRgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    public interface OnColorSelectedListener {
        /**
         * The colour is final: the finger lifted, or setColor was called.
         */
        void onColorSelected(int color, int[] rgb, boolean fromUser);

        /**
         * The colour changes while the finger moves, or setColor was called.
         */
        void onColorChanged(int color, int[] rgb, boolean fromUser);
    }
}
