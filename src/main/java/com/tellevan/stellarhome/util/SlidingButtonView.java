/*
 * Horizontal scroll row that reveals a delete area, the child with id rl_drag_del, when swiped.
 * The area's width becomes the full scroll distance. On release the row snaps fully open or
 * closed, depending on whether it was dragged past half that width. The delete area is translated
 * with each scroll change so it slides in from the right edge. The listener is called directly on
 * touch and on opening, so it must be set before the row receives touches or openMenu is called.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.tellevan.stellarhome.R;

public class SlidingButtonView extends HorizontalScrollView {
    private int mScrollWidth;
    private IonSlidingButtonListener mIonSlidingButtonListener;
    private Boolean isOpen = false;
    private Boolean once = false;
    private RelativeLayout mTextView_Delete;


    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The child is looked up only on the first measure; onLayout reads its width, and measure
        // runs before layout.
        if (!once) {
            mTextView_Delete =  findViewById(R.id.rl_drag_del);
            once = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On a size or position change the row is reset to closed, and the open distance is
        // re-read from the delete area's new width.
        if (changed) {
            this.scrollTo(0, 0);
            isOpen = false;
            mScrollWidth = mTextView_Delete.getWidth();
            Log.i("asd", "mScrollWidth:" + mScrollWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down and move events notify the listener, for example so other rows can close; UP and
        // CANCEL return true without reaching super.onTouchEvent, so the snap in changeScrollx
        // sets where the row ends up.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIonSlidingButtonListener.onDownOrMove(this);
                break;

            case MotionEvent.ACTION_MOVE:
                mIonSlidingButtonListener.onDownOrMove(this);

                break;

            case MotionEvent.ACTION_UP:
                changeScrollx();
                return true;
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
            default:

        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With a width of 200, scrollX 0 gives translation -200 and scrollX 200 gives 0, so the
        // area moves into view as the row scrolls.
        mTextView_Delete.setTranslationX(l-mScrollWidth);
    }

    public void changeScrollx() {
        // With mScrollWidth 200 the threshold is 100: a release at scrollX 100 opens and one at 99
        // closes; for an odd width such as 201, integer division also gives 100.
        if (getScrollX() >= (mScrollWidth / 2)) {
            this.smoothScrollTo(mScrollWidth, 0);
            isOpen = true;
            // Only opening is reported to the listener; closing sends no callback.
            mIonSlidingButtonListener.onMenuIsOpen(this);
        } else {
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * Calling this while already open does nothing, so the listener is not notified twice.
     */
    public void openMenu() {
        if (isOpen) {
            return;
        } else {
            this.smoothScrollTo(mScrollWidth, 0);
            isOpen = true;
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        if (isOpen) {
            this.smoothScrollTo(0, 0);
            isOpen = false;
        } else {
            return;
        }
    }

    /**
     * onMenuIsOpen fires when a row snaps or is opened; onDownOrMove fires on each down and move
     * touch event.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }
}
