/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not
 * served; the served 2.x kernel needs the old android.support library). A small pull-to-refresh
 * layout: its children are the content; pulling down while the content can't scroll further up
 * moves the content down and shows a spinner above it. Released past the spinner's height, it
 * stays open, calls the OnRefreshListener and waits for finishRefresh.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Gives a FrameLayout a pull-to-refresh gesture over its content. When a mostly downward drag
 * starts while the visible content under the finger cannot scroll up, the layout takes over the
 * touch and moves every child except its spinner down by half the pull, capped at 2.5 spinner
 * heights. On release at or beyond one spinner height it animates to that height, marks itself
 * refreshing, blocks further drags and calls the listener; anything shorter springs back to 0.
 * finishRefresh, either at once or posted after a delay, clears the refreshing flag and animates
 * back to 0. Detaching from the window cancels pending work and resets the offset.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private final ProgressBar mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private boolean mDisableContentWhenRefresh;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;
    private final Runnable mFinishRunnable = this::finishNow;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context);
        mHeader.setIndeterminate(true);
        int spinnerPadding = (int) (14 * density + 0.5f);
        mHeader.setPadding(0, spinnerPadding, 0, spinnerPadding);
        mHeader.setVisibility(View.INVISIBLE);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeaderHeight,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        applyOffset(0);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(mFinishRunnable);
        postDelayed(mFinishRunnable, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success argument is ignored in this stub, so the spinner just closes; the library
        // passes it to its header, which shows whether the refresh succeeded.
        removeCallbacks(mFinishRunnable);
        finishNow();
        return this;
    }

    private void finishNow() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        animateOffsetTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRefreshing && mDisableContentWhenRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulledDown(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulledDown(ev);
                if (mDragging) {
                    float pulled = (ev.getY() - mDownY) * DRAG_RATE;
                    applyOffset(Math.max(0, Math.min(pulled, mHeaderHeight * 2.5f)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        animateOffsetTo(mHeaderHeight);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh(this);
                        }
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
    }

    /** Starts a pull once the finger moved down past the touch slop, mostly vertically, with the
     * content under it already at its top. */
    private void startDragIfPulledDown(MotionEvent ev) {
        if (mDragging) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && dy > Math.abs(dx) && !canContentScrollUp(mDownX, mDownY)) {
            mDragging = true;
            mDownY = ev.getY();
            cancelAnimation();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Whether the content under the touch point can still scroll towards its top. */
    private boolean canContentScrollUp(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeader && child.getVisibility() == View.VISIBLE
                    && canScrollUp(child, x - child.getLeft(), y - child.getTop())) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScrollUp(View view, float x, float y) {
        if (x < 0 || y < 0 || x > view.getWidth() || y > view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScrollUp(child,
                        x + group.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + group.getScrollY() - child.getTop() - child.getTranslationY())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateOffsetTo(float target) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /** Moves the content down by offset pixels, with the spinner just above it. */
    private void applyOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                child.setTranslationY(offset);
            }
        }
        mHeader.setTranslationY(offset - mHeaderHeight);
        mHeader.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeader && mHeader != null) {
            child.setTranslationY(mOffset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFinishRunnable);
        cancelAnimation();
        mRefreshing = false;
        mDragging = false;
        applyOffset(0);
        super.onDetachedFromWindow();
    }
}
