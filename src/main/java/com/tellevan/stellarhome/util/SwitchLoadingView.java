/*
 * Image view that draws a spinning green arc over its image while loading. Two animators drive the
 * arc: the start angle turns from 0 to 360 at a constant rate, and the sweep runs from 0 to 300,
 * slowing down, both every 800 ms. Each repeat of the sweep switches between a growing and a
 * shrinking arc, and every second switch shifts the arc back by 60 degrees. The loading flag is
 * saved with the view state and restarts the animation on restore, and detaching the view stops
 * both animators.
 */
package com.tellevan.stellarhome.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.tellevan.stellarhome.R;

public class SwitchLoadingView extends AppCompatImageView {
    /**
     * Bounds of the arc, the view size minus padding; set in onSizeChanged and empty until the
     * first size change.
     */
    RectF oval = new RectF();

    public SwitchLoadingView(Context context) {
        super(context);
        init();
    }

    public SwitchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Field initialisers run before each constructor body, so paint exists when init is called
     * even though it is declared after the constructors.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void init() {
        paint.setColor(getResources().getColor(R.color.green));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics()));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }


    private float startAngle = 0;

    private float sweepAngle = 0;
    /**
     * Minimum arc length in degrees, so the arc never shrinks to nothing.
     */
    private float minSweepAngle = 30;

    private boolean mModeAppearing = true;
    private float angleOffset;

    private boolean isLoading = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLoading) {
            float realStart;
            // In growing mode the length runs from 30 at sweep 0 to 330 at sweep 300; in shrinking
            // mode the tail moves forward by sweep and the length runs from 330 back to 30, so
            // length is continuous at each switch.
            if (mModeAppearing) {
                realStart = startAngle - angleOffset;
                canvas.drawArc(oval, realStart, sweepAngle + minSweepAngle, false, paint);
            } else {
                realStart = startAngle - angleOffset + sweepAngle;
                float relASweep = 360 - sweepAngle - minSweepAngle;
                canvas.drawArc(oval, realStart, relASweep, false, paint);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent state is wrapped in the Bundle so onRestoreInstanceState can unwrap it; a
        // state that is not a Bundle is passed on unchanged.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("isLoading", isLoading);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            superState = bundle.getParcelable("superState");
            isLoading = bundle.getBoolean("isLoading");
            // Loading restarts before the parent state is restored.
            if (isLoading) {
                startLoading();
            }
        }
        super.onRestoreInstanceState(superState);
    }

    private ValueAnimator startAngleAnimator;

    public void startLoading() {
        // Stopping first keeps a second pair of animators from running alongside the first.
        if (isLoading) {
            stopLoading();
        }
        isLoading = true;
        // Used as a plain float animator with no target; the update listener copies each value
        // into startAngle and redraws.
        startAngleAnimator = ObjectAnimator.ofFloat(0, 360);
        startAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngleAnimator.setRepeatMode(ValueAnimator.RESTART);
        startAngleAnimator.setInterpolator(new LinearInterpolator());
        startAngleAnimator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        startAngleAnimator.setDuration(800);
        startAngleAnimator.start();

        sweepAngleAnimator = ObjectAnimator.ofFloat(0, 300);
        sweepAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAngleAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAngleAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAngleAnimator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();

        });
        sweepAngleAnimator.setDuration(800);
        // Each 800 ms repeat flips between the growing and shrinking arc.
        sweepAngleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                toggleAppearingMode();

            }
        });
        sweepAngleAnimator.start();
    }

    private ValueAnimator sweepAngleAnimator;

    public void stopLoading() {
        // Listeners are removed before cancelling, so no final update or repeat callback arrives;
        // the invalidate then redraws without the arc, since isLoading is already false.
        isLoading = false;
        stopAnim(startAngleAnimator);
        stopAnim(sweepAngleAnimator);
        startAngleAnimator = null;
        sweepAngleAnimator = null;
        invalidate();
    }

    private void stopAnim(ValueAnimator animI) {
        if (animI != null) {
            animI.removeAllListeners();
            animI.removeAllUpdateListeners();
            if (animI.isRunning()) {
                animI.cancel();
            }
        }
    }

    private void toggleAppearingMode() {
        mModeAppearing = !mModeAppearing;
        if (mModeAppearing) {
            // The offset grows by 60 only when switching back to growing, that is once per two
            // repeats: 0, 60, 120 up to 300, then back to 0 modulo 360.
            angleOffset = (angleOffset + minSweepAngle * 2) % 360;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the infinite animators, which would otherwise keep invalidating a
        // view that is no longer on screen.
        if (isLoading) {
            stopLoading();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 100 by 100 view with padding 10 on every side, the oval spans 10 to 90 in both
        // directions.
        oval.left = getPaddingLeft();
        oval.top = getPaddingTop();

        oval.right = w - getPaddingRight();
        oval.bottom = h - getPaddingBottom();
    }


}
