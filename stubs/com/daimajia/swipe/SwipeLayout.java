/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout, not served). A FrameLayout whose
 * last child is the surface and whose other children are the bottom views, laid at its right
 * edge under the surface. Dragging the surface to the left reveals them, as far as the widest
 * bottom view; released past half of that, it opens (listeners get onOpen), otherwise it closes.
 * A tap on the surface of an open layout, a drag back to the right or setSwipeEnabled(false)
 * close it.
 */
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    private static final long ANIMATION_MS = 200;

    /**
     * Unlike the library's SwipeListener, which also declares onStartOpen, onStartClose, onClose,
     * onUpdate and onHandRelease, this stub's listener has only onOpen, so open is the only event
     * a caller can hear.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private boolean mOpen;
    private boolean mDragging;
    private boolean mTapToClose;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled) {
            cancelAnimation();
            mOpen = false;
            View surface = getSurfaceView();
            if (surface != null) {
                surface.setTranslationX(0);
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /** How far the surface moves to show the bottom views: the widest of them. */
    private int getRevealWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                width = Math.max(width, child.getWidth());
            }
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every bottom view is pinned to the right edge, so only a leftward drag of the surface
        // reveals anything. The library can also reveal from the left, top or bottom edge; this
        // stub has no such choice.
        int edge = right - left - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childRight = edge - ((LayoutParams) child.getLayoutParams()).rightMargin;
            child.layout(childRight - child.getMeasuredWidth(), child.getTop(), childRight,
                    child.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && mOpen && mAnimator == null) {
            surface.setTranslationX(-getRevealWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (!mSwipeEnabled || surface == null || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev, surface);
                // While open, a touch on the surface belongs to the layout: it closes it.
                return mTapToClose;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev, surface);
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (!mSwipeEnabled || surface == null || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev, surface);
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev, surface);
                if (mDragging) {
                    float x = mStartTranslation + ev.getX() - mDownX;
                    surface.setTranslationX(Math.max(-getRevealWidth(), Math.min(0, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle(-surface.getTranslationX() > getRevealWidth() / 2f);
                } else if (mTapToClose) {
                    settle(false);
                }
                mDragging = false;
                mTapToClose = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle(mOpen);
                }
                mDragging = false;
                mTapToClose = false;
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev, View surface) {
        cancelAnimation();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mStartTranslation = surface.getTranslationX();
        mTapToClose = mOpen && ev.getX() < surface.getRight() + surface.getTranslationX()
                && ev.getX() >= surface.getLeft() + surface.getTranslationX();
    }

    /** Starts a drag once the finger moved sideways past the touch slop. */
    private void startDragIfSideways(MotionEvent ev, View surface) {
        if (mDragging) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        boolean towardsOpen = dx < 0 && !mOpen;
        boolean towardsClose = dx > 0 && surface.getTranslationX() < 0;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && (towardsOpen || towardsClose)) {
            mDragging = true;
            mDownX = ev.getX();
            mStartTranslation = surface.getTranslationX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Animates the surface to open or closed; listeners hear onOpen when it comes to rest open. */
    private void settle(final boolean open) {
        final View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        cancelAnimation();
        final boolean wasOpen = mOpen;
        mOpen = open;
        float target = open ? -getRevealWidth() : 0;
        mAnimator = ValueAnimator.ofFloat(surface.getTranslationX(), target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(a -> surface.setTranslationX((Float) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!mCancelled && open && !wasOpen) {
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        listener.onOpen(SwipeLayout.this);
                    }
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }
}
