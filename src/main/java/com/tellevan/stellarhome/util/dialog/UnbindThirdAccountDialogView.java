/*
 * Centered dialog that asks for confirmation before unbinding a third-party account, with texts
 * taken from its layout and two buttons. onCreate sets the window to full width and wrap-content
 * height, attaches the two button views to onClick and applies the layout parameters afterwards.
 * btn_remove reports selectClick and btn_confirm reports cancelClick, each through the optional
 * listener, and either button then closes the dialog.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.stellarhome.R;

/**
 *    Centered dialog for unbinding a third-party account,
 *
 *    with two buttons, btn_remove and btn_confirm
 */
public class UnbindThirdAccountDialogView extends Dialog implements View.OnClickListener {


    private ConstraintLayout btn_remove, btn_confirm;
    private TextView tv_title, tv_content, tv_remove, tv_confirm;
    private Context context;

    public OnSelectClickListener listener;
    private double height = 1.0;
    private String title;
    private String hintTitle;
    private String remove, confirm;


    public UnbindThirdAccountDialogView(Context context, OnSelectClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.hintTitle = hintTitle;
        this.remove = remove;
        this.confirm = confirm;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置居中，充满宽度
        setContentView(R.layout.dialog_unbind_third_account);
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        // The width and height set on lp take effect only when the parameters are applied to the
        // window further down.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        btn_remove = (ConstraintLayout) findViewById(R.id.btn_remove);
        btn_confirm = (ConstraintLayout) findViewById(R.id.btn_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        btn_remove.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        getWindow().setAttributes(lp);
        // Center gravity places the dialog mid-screen, unlike the bottom-anchored dialogs that
        // share the same style.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.main_menu_animStyle);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The listener runs before dismiss; with no listener set, either button only closes the
     * dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_remove:
                if (listener != null) {
                    listener.selectClick();
                }
                dismiss();

                break;

            case R.id.btn_confirm:
                if (listener != null) {
                    listener.cancelClick();
                }
                dismiss();

                break;

        }
    }

    /**
     * Replaces the constructor's listener; onClick reads the field on each tap.
     */
    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.listener = listener;
    }

    /**
     * Touching outside closes the dialog without calling either method.
     */
    public interface OnSelectClickListener {
        void selectClick();

        void cancelClick();
    }
}
