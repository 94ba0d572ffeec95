/*
 * Yes/no dialog whose title is left-aligned in onStart, which runs after the base onCreate has
 * found the title view.
 */
package com.tellevan.stellarhome.util.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * 标题左对齐
 */
public class YesOrNoDialogViewleft extends YesOrNoDialogView {
    public YesOrNoDialogViewleft(Context context, SelectClickListener cancelListener, String title, String strCancel, String strConfirm) {
        super(context, cancelListener, title, strCancel, strConfirm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        super.getTitle().setGravity(Gravity.LEFT);
    }
}
