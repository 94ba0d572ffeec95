/*
 * A ConstraintLayout that always passes touch events down to its children. The result it reports
 * to its parent is chosen by the caller through setTouched, not by whether a child handled the
 * event.
 */
package com.tellevan.stellarhome.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MyConstraintLayout extends ConstraintLayout {

    public MyConstraintLayout(Context context){
        super(context);
    }

    public MyConstraintLayout(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public MyConstraintLayout(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    /**
     * Defaults to true, so the layout claims every event until setTouched(false) is called.
     */
    Boolean isTouched = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // children always receive the event; the result reported upward is controlled by isTouched
        super.dispatchTouchEvent(ev);
        return this.isTouched;
    }

    public void setTouched(Boolean touched){
        this.isTouched = touched;
    }
}
