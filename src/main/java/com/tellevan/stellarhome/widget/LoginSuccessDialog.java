/*
 * A login-success dialog with no logic of its own: it supplies its layout, the DialogTheme style
 * and equal width and height values of 140 to MvvmBaseDialog.
 */
package com.tellevan.stellarhome.widget;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.stellarhome.R;

@ViewInject(rootLayoutId = R.layout.dialog_login_success)
public class LoginSuccessDialog extends MvvmBaseDialog {


    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    @Override
    protected float getWidthDimen() {
        // Same value as getHeightDimen, so the two dimensions match.
        return 140;
    }

    @Override
    protected float getHeightDimen() {
        return 140;
    }
}
