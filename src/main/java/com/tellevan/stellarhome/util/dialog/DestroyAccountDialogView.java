/*
 * A full-screen, centred dialog for closing the user's account, with a title and two labelled
 * buttons whose text and colours come from the constructor. onCreate binds the views, writes
 * strConfirm into tv_cancel and strClean into tv_execute, colours them, and wires both buttons to
 * onClick. Each tap notifies the SelectClickListener, if one is set, and then dismisses the
 * dialog. setClean and setConfirm relabel the buttons afterwards and need onCreate to have run
 * first.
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
 * 注销账户弹窗
 */
public class DestroyAccountDialogView extends Dialog implements OnClickListener {

    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_execute;
    private ConstraintLayout btn_cancel;
    private ConstraintLayout btn_execute;
    /**
     * These hold colour resource ids, not colour values; onCreate resolves them through
     * getResources().
     */
    private int btnCleanColor = R.color.black;
    private int btnConfirmColor = R.color.red;


    private Context context;
    public SelectClickListener cancelListener;
    private String title;
    private String strClean;
    private String strConfirm;

    /**
     * Keeps the default black and red text colours for the two labels.
     */
    public DestroyAccountDialogView(Context context, SelectClickListener cancelListener, String title, String strClean, String strConfirm) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = cancelListener;
        this.title = title;
        this.strClean = strClean;
        this.strConfirm = strConfirm;
    }
    /**
     * btnClean and btnConfirm must be colour resource ids; they replace the black and red
     * defaults.
     */
    public DestroyAccountDialogView(Context context, SelectClickListener cancelListener, String title,
                                    String strClean, String strConfirm, int btnClean, int btnConfirm) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = cancelListener;
        this.title = title;
        this.strClean = strClean;
        this.strConfirm = strConfirm;
        this.btnCleanColor = btnClean;
        this.btnConfirmColor = btnConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, which is the only point where a window feature may
        // still be added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_smart);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = LayoutParams.MATCH_PARENT;
        // Both dimensions match the parent, so the window covers the screen and the layout itself
        // places the visible panel.
        p.height = LayoutParams.MATCH_PARENT;

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_execute = findViewById(R.id.tv_execute);
        tv_title = findViewById(R.id.tv_title);
        btn_execute = findViewById(R.id.btn_execute);
        btn_cancel = findViewById(R.id.btn_cancel);

        tv_cancel.setText(strConfirm);
        tv_execute.setText(strClean);
        tv_title.setText(title);

        btn_execute.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // tv_cancel shows strConfirm in btnConfirmColor and tv_execute shows strClean in
        // btnCleanColor (red and black unless the colour constructor was used).
        tv_cancel.setTextColor(context.getResources().getColor(btnConfirmColor));
        tv_execute.setTextColor(context.getResources().getColor(btnCleanColor));
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Writes into tv_cancel, the view that onCreate filled with strConfirm; tv_cancel is null
     * until onCreate has run.
     */
    public void setClean(String name) {
        tv_cancel.setText(name);
    }

    /**
     * Writes into tv_execute, the view that onCreate filled with strClean; call this only after
     * show().
     */
    public void setConfirm(String name) {
        tv_execute.setText(name);
    }

    @Override
    public void onClick(View v) {

        // Each branch notifies the listener if one is present, then dismisses; a missing listener
        // just closes the dialog.
        switch (v.getId()) {

            case R.id.btn_execute: {
                if (null != cancelListener) {
                    cancelListener.cancelClick();
                }

                dismiss();
            }
            break;

            case R.id.btn_cancel: {

                if (null != cancelListener) {
                    cancelListener.executeClick();
                }

                dismiss();
            }
            break;

        }
    }

    public interface SelectClickListener {
        void executeClick();

        void cancelClick();
    }

    /**
     * Replaces the listener from the constructor; later button taps are sent to the new one.
     */
    public void setSelectClickListenerr(SelectClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
