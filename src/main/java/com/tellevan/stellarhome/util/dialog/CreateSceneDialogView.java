/*
 * Shows a centred, full-width dialog with a title and two buttons. Tapping either button notifies
 * an OnSelectClickListener and closes the dialog. The title is set in onCreate from the
 * constructor value. setClean and setConfirm relabel the buttons and work only after onCreate.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.stellarhome.R;

public class CreateSceneDialogView extends Dialog implements View.OnClickListener {
    /**
     * The clean button calls cancelClick, and the confirm button calls selectClick.
     */
    public interface OnSelectClickListener {
        void selectClick();

        void cancelClick();
    }

    public OnSelectClickListener listener;

    private ConstraintLayout btn_clean;

    private ConstraintLayout btn_confirm;

    private TextView tv_clean;

    private TextView tv_confirm;

    private TextView tv_title;

    private Context context;

    private double height = 1.0;

    private String title;

    /**
     * The context must be an Activity, because onCreate casts it to read display metrics.
     */
    public CreateSceneDialogView(Context context, OnSelectClickListener listener, String title) {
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
        setContentView(R.layout.dialog_create_scene);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Sets full width and content height; the change takes effect at the setAttributes call
        // below.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        btn_clean = findViewById(R.id.btn_clean);
        btn_confirm = findViewById(R.id.btn_confirm);

        tv_title = findViewById(R.id.tv_title);
        tv_clean = findViewById(R.id.tv_clean);
        tv_confirm = findViewById(R.id.tv_confirm);
        btn_clean.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);

        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        tv_title.setText(title);

    }

    /**
     * Call only after the dialog is shown, because tv_clean is assigned in onCreate.
     */
    public void setClean(String title) {
        tv_clean.setText(title);
    }

    public void setConfirm(String content) {
        tv_confirm.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Each branch notifies the listener if one is set, then dismisses. A click with any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.btn_clean:
                if (listener != null) {
                    listener.cancelClick();
                }
                dismiss();
                break;

            case R.id.btn_confirm:
                if (listener != null) {
                    listener.selectClick();
                }
                dismiss();
                break;
        }
    }

    public void setOnSelectClickListener(OnSelectClickListener l) {
        this.listener = l;
    }
}
