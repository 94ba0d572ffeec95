/*
 * Shows a centred confirmation dialog for removing a device and reports which of its two buttons
 * was tapped. The constructor only stores the context, listener and title. Views are looked up and
 * filled in onCreate, which Android runs on the first show(), so setClean and setConfirm work only
 * after that. Each tap calls the matching listener method, if a listener is set, and then
 * dismisses the dialog.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.stellarhome.R;

/**
 * 删除设备
 */
public class DeleteDeviceHintDialogView extends Dialog implements OnClickListener {

    private TextView tv_title;
    private TextView tv_confirm;
    private TextView tv_remove;
    private TextView tv_content;


    private double height = 1.0;
    private Context context;
    public OnSelectClickListener listener;
    private String title;
    private ConstraintLayout btn_remove;
    private ConstraintLayout btn_confirm;
    private String hintTitle;

    /**
     * context must be an Activity, because onCreate casts it to read the display metrics; title is
     * written into tv_title when the dialog is created.
     */
    public DeleteDeviceHintDialogView(Context context, OnSelectClickListener listener, String title) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.hintTitle = hintTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detele_hint_device);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full screen width and content height; the attributes only take effect when setAttributes
        // is called further down.
        p.width = LayoutParams.MATCH_PARENT;
        p.height = LayoutParams.WRAP_CONTENT;

        btn_remove = findViewById(R.id.btn_remove);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_remove = findViewById(R.id.tv_remove);
        tv_confirm = findViewById(R.id.tv_confirm);

        btn_remove.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.main_menu_animStyle);

        setCanceledOnTouchOutside(true);
        tv_title.setText(title);
        // tv_content keeps its layout text unless hintTitle holds a non-empty string.
        if (null != hintTitle && !hintTitle.equals("")) {
            tv_content.setText(hintTitle);
        }
    }

    /**
     * Relabels the remove button; tv_remove is null until onCreate has run, so call this only
     * after show().
     */
    public void setClean(String name) {
        tv_remove.setText(name);
    }

    public void setConfirm(String name) {
        tv_confirm.setText(name);
    }

    @Override
    public void onClick(View v) {

        // Each branch notifies the listener if there is one, then closes; a null listener just
        // closes the dialog.
        switch (v.getId()) {

            case R.id.btn_confirm: {
                if (null != listener) {
                    listener.cancelClick();
                }

                dismiss();
            }
            break;

            case R.id.btn_remove: {

                if (null != listener) {
                    listener.selectClick();
                }

                dismiss();
            }
            break;

        }
    }

    public interface OnSelectClickListener {
        void selectClick();

        void cancelClick();
    }

    /**
     * Replaces the listener given to the constructor; later taps go to the new one.
     */
    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.listener = listener;
    }
}
