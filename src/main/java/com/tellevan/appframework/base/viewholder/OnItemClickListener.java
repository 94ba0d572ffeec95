/*
 * Click listener that forwards each click with the last position given to setPosition, which is 0
 * until set.
 */
package com.tellevan.appframework.base.viewholder;

import android.view.View;

public abstract class OnItemClickListener implements View.OnClickListener {

    private int position;

    @Override
    public void onClick(View v) {
        onViewClick(v, position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void onViewClick(View v, int position);
}
