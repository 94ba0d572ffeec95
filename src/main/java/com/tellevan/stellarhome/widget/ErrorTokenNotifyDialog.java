/*
 * Shows a non-cancellable dialog, inflated from the layout named in its annotation, whose only
 * action is a confirm button that logs the user out through the shared user data manager.
 */
package com.tellevan.stellarhome.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.user.UserDataManager;

@ViewInject(rootLayoutId = R.layout.dialog_token_error)
public class ErrorTokenNotifyDialog extends MvvmBaseDialog {

    @Override
    protected void initViewObservers() {
    }

    @Override
    protected void initViews() {
        // Color 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        View view = rootView.findViewById(R.id.tv_confirm_btn);
        view.setOnClickListener(v -> UserDataManager.get().loginOut(getContext()));
    }

}
