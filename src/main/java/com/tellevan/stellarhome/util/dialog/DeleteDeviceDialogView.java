/*
 * Shows a centred, full-width two-button dialog with a title and an image view. Tapping a button
 * reports to an OnSelectClickListener and closes the dialog. The title comes from the constructor
 * and is set in onCreate. setClean, setConfirm and setTitleImage change the labels or the image,
 * and each needs the views found in onCreate.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.stellarhome.R;

public class DeleteDeviceDialogView extends Dialog implements View.OnClickListener {
    /**
     * The remove button calls selectClick, and the confirm button calls cancelClick.
     */
    public interface OnSelectClickListener {
        void selectClick();

        void cancelClick();
    }

    public OnSelectClickListener listener;

    private ConstraintLayout btn_remove;

    private ConstraintLayout btn_confirm;

    private TextView tv_remove;

    private TextView tv_confirm;

    private TextView tv_title;

    private Context context;

    private double height = 1.0;

    private String title;

    private ImageView iv_ble;

    /**
     * The context must be an Activity, because onCreate casts it to read display metrics.
     */
    public DeleteDeviceDialogView(Context context, OnSelectClickListener listener, String title) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detele_device);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Sets full width and content height; the change takes effect at the setAttributes call
        // below.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        btn_remove = findViewById(R.id.btn_remove);
        btn_confirm = findViewById(R.id.btn_confirm);

        tv_title = findViewById(R.id.tv_title);
        iv_ble = findViewById(R.id.iv_ble);
        tv_remove = findViewById(R.id.tv_remove);
        tv_confirm = findViewById(R.id.tv_confirm);

        btn_remove.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);

        // Uses main_menu_animStyle for the show and hide animations.
        getWindow().setWindowAnimations(R.style.main_menu_animStyle);

        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        tv_title.setText(title);

    }

    /**
     * Call only after the dialog is shown, because tv_remove is assigned in onCreate.
     */
    public void setClean(String title) {
        tv_remove.setText(title);
    }

    public void setConfirm(String content) {
        tv_confirm.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Each branch notifies the listener if one is set, then dismisses. A click with any other
        // id does nothing.
        switch (v.getId()) {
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

    public void setOnSelectClickListener(OnSelectClickListener l) {
        this.listener = l;
    }

    /**
     * Takes a drawable resource id. The Integer is unboxed, so null throws NullPointerException.
     * It works only after onCreate has assigned iv_ble.
     */
    public void setTitleImage(Integer iconRes) {
        iv_ble.setImageResource(iconRes);
    }
}
