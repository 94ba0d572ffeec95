/*
 * Shows or hides one TextView from an error key posted through LiveData. The key is mapped through
 * ErrorMessageUtil, and a null or empty mapped message hides the view entirely instead of showing
 * blank text.
 */
package com.tellevan.stellarhome.login.observer;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tellevan.stellarhome.util.ErrorMessageUtil;

public class ErrorMsgObserver implements Observer<String> {

    TextView mView;

    public ErrorMsgObserver(TextView textView) {
        mView = textView;
    }

    @Override
    public void onChanged(String errorMsg) {
        String msg = ErrorMessageUtil.get().getErrorMessage(errorMsg);
        if (msg == null || "".equals(msg)) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setText(msg);
            mView.setVisibility(View.VISIBLE);
        }
    }
}
