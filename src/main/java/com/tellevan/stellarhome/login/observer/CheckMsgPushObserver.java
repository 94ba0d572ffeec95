/*
 * Mirrors a Boolean LiveData into the selected state of one ImageView, and treats a null value as
 * selected.
 */
package com.tellevan.stellarhome.login.observer;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

public class CheckMsgPushObserver implements Observer<Boolean> {

    private ImageView mView;

    public CheckMsgPushObserver(ImageView view) {
        mView = view;
    }

    @Override
    public void onChanged(Boolean checked) {
        mView.setSelected((checked == null) ? true : checked);
    }
}
