/*
 * A TextView that can swap its text for a spinning bitmap centred in the view. startLoading
 * disables clicks, sets isLoading and posts creation of a 0–360 degree animator that repeats every
 * 1200 ms. Each frame stores the angle and invalidates the view, and onDraw draws the rotated
 * bitmap instead of the text while isLoading is set. stopLoading reverses these steps. It also
 * runs on detach, and the loading flag is saved and restored with instance state.
 */
package com.tellevan.stellarhome.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.tellevan.stellarhome.R;

public class LoadingTextView extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {

    private boolean isLoading = false;
    private int mLoadingFixX = 0;
    private int mLoadingFixY = 0;
    private float mLoadingRotate = 0;
    /**
     * Decoded during field initialization, after the super constructor has run, so getResources()
     * is available. Each instance decodes its own bitmap.
     */
    private Bitmap mLoadingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.loading_s15);
    ValueAnimator mLoadingAnimator;


    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Negative half-size offsets put the bitmap's centre on the view's centre: a 40×40 bitmap
        // is drawn at (w/2-20, h/2-20).
        mLoadingFixX = -mLoadingBitmap.getWidth() / 2;
        mLoadingFixY = -mLoadingBitmap.getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While loading, the text is not drawn at all.
        if (isLoading) {
            drawLoading(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private void drawLoading(Canvas canvas) {
        canvas.save();
        // Rotating about the same centre the bitmap is drawn on makes it spin in place. save and
        // restore keep the rotation from affecting later drawing.
        canvas.rotate(mLoadingRotate, canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.drawBitmap(mLoadingBitmap, canvas.getWidth() / 2 + mLoadingFixX, canvas.getHeight() / 2 + mLoadingFixY, null);
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // ofFloat produces Float values. postInvalidate schedules a redraw that picks up the new
        // angle.
        mLoadingRotate = (float) valueAnimator.getAnimatedValue();
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the animation when the view leaves its window.
        stopLoading();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // The flag is recorded before the stop below, so a later restore restarts the spinner even
        // though it is stopped here when the screen is on.
        bundle.putBoolean("isLoading", isLoading);
        if (isScreenOn()) {
            stopLoading();
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        Parcelable superState = parcelable;
        // State that is not a Bundle is passed to the superclass unchanged.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            superState = bundle.getParcelable("superState");
            isLoading = bundle.getBoolean("isLoading");
            if (isLoading) {
                startLoading();
            }
        }
        super.onRestoreInstanceState(superState);
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isScreenOn();
    }

    public boolean isLoading() {
        return isLoading;
    }


    public void startLoading() {
        // Calling stop first keeps repeated starts from stacking animators. Posted runnables run
        // in order, so the old animator is cleared before the new one is created.
        stopLoading();
        setClickable(false);
        isLoading = true;
        post(() -> {
            mLoadingAnimator = ObjectAnimator.ofFloat(0, 360);
            mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mLoadingAnimator.setInterpolator(new LinearInterpolator());
            mLoadingAnimator.addUpdateListener(LoadingTextView.this);
            mLoadingAnimator.setDuration(1200);
            mLoadingAnimator.start();
        });
        postInvalidate();
    }

    public void stopLoading() {
        setClickable(true);
        isLoading = false;
        // The flag and clickability change immediately, while the animator is released later on
        // the UI thread.
        post(() -> {
            if (mLoadingAnimator != null) {
                mLoadingAnimator.removeAllUpdateListeners();
                if (mLoadingAnimator.isRunning()) {
                    mLoadingAnimator.cancel();
                }
                mLoadingAnimator = null;
            }
        });
        postInvalidate();
    }
}
