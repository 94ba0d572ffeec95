/*
 * The same spinning-bitmap TextView as LoadingTextView, differing only in the drawable it decodes.
 * startLoading blocks clicks, sets isLoading and posts an endless 1200 ms animator from 0 to 360
 * degrees. Each update stores the angle and invalidates the view. While isLoading is set, onDraw
 * paints the rotated bitmap in place of the text. stopLoading undoes this on request or on detach,
 * and the flag survives instance-state save and restore.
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

public class LoadingTextView2 extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {

    private boolean isLoading = false;
    private int mLoadingFixX = 0;
    private int mLoadingFixY = 0;
    private float mLoadingRotate = 0;
    /**
     * Each view decodes its own copy of this drawable when its fields are initialized.
     */
    private Bitmap mLoadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_light_loading);
    ValueAnimator mLoadingAnimator;


    public LoadingTextView2(Context context) {
        this(context, null);
    }

    public LoadingTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Offsets of minus half the bitmap size centre it: a 30×30 bitmap is drawn at (w/2-15,
        // h/2-15).
        mLoadingFixX = -mLoadingBitmap.getWidth() / 2;
        mLoadingFixY = -mLoadingBitmap.getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is hidden for as long as loading is active.
        if (isLoading) {
            drawLoading(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private void drawLoading(Canvas canvas) {
        canvas.save();
        // The pivot is the canvas centre, which is also where the bitmap centre is placed, so the
        // bitmap turns without moving. restore undoes the rotation.
        canvas.rotate(mLoadingRotate, canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.drawBitmap(mLoadingBitmap, canvas.getWidth() / 2 + mLoadingFixX, canvas.getHeight() / 2 + mLoadingFixY, null);
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Stores the latest angle for drawLoading and requests a redraw.
        mLoadingRotate = (float) valueAnimator.getAnimatedValue();
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the animator when the view is removed from its window.
        stopLoading();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // Saved before stopLoading may clear it, so the saved value is the state at the moment of
        // saving.
        bundle.putBoolean("isLoading", isLoading);
        if (isScreenOn()) {
            stopLoading();
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        Parcelable superState = parcelable;
        // Only a Bundle carries the flag; anything else goes straight to the superclass.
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
        // Stopping first means the posted cleanup runs before the posted creation, so only one
        // animator exists afterwards.
        stopLoading();
        setClickable(false);
        isLoading = true;
        post(() -> {
            mLoadingAnimator = ObjectAnimator.ofFloat(0, 360);
            mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mLoadingAnimator.setInterpolator(new LinearInterpolator());
            mLoadingAnimator.addUpdateListener(LoadingTextView2.this);
            mLoadingAnimator.setDuration(1200);
            mLoadingAnimator.start();
        });
        postInvalidate();
    }

    public void stopLoading() {
        setClickable(true);
        isLoading = false;
        // Animator cleanup is deferred to the UI thread, while the flag and click state change at
        // once.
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
