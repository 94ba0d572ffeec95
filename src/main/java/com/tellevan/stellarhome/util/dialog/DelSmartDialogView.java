/*
 * Shows a centred, full-width dialog with a title, a cancel button and an execute button. The
 * title and both labels come from the constructor. The button text colours are resource ids, black
 * and red by default, and the longer constructor can override them. Tapping a button reports to a
 * SelectClickListener and closes the dialog.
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

public class DelSmartDialogView extends Dialog implements View.OnClickListener {
    /**
     * The cancel button calls cancelClick, and the execute button calls executeClick.
     */
    public interface SelectClickListener {
        void executeClick();

        void cancelClick();
    }

    /**
     * Despite its name, this listener receives both callbacks.
     */
    public SelectClickListener cancelListener;

    private ConstraintLayout btn_execute;

    private ConstraintLayout btn_cancel;

    private TextView tv_execute;

    private TextView tv_cancel;

    /**
     * These hold colour resource ids, not ARGB values. onCreate turns them into colours through
     * getResources().getColor.
     */
    private int btnCleanColor = R.color.black;//取消按钮颜色
    private int btnConfirmColor = R.color.red;//执行按钮颜色

    private TextView tv_title;

    private Context context;


    private String title;
    private String strClean;
    private String strConfirm;

    public DelSmartDialogView(Context context, SelectClickListener listener, String title, String strClean, String strConfirm) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = listener;
        this.title = title;
        this.strClean = strClean;
        this.strConfirm = strConfirm;
    }

    /**
     * Runs the five-argument constructor first, then replaces the default colours. Both arguments
     * must be colour resource ids.
     */
    public DelSmartDialogView(Context context, SelectClickListener listener, String title, String strClean, String strConfirm,int btnCleanColor,int btnConfirmColor) {
        this(context, listener, title, strClean, strConfirm);

        this.btnCleanColor = btnCleanColor;
        this.btnConfirmColor = btnConfirmColor;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById call, which returns null until a content view
        // exists.
        setContentView(R.layout.dialog_del_smart);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        tv_cancel = findViewById(R.id.tv_cancel);
        tv_execute = findViewById(R.id.tv_execute);

        tv_title = findViewById(R.id.tv_title);
        btn_execute = findViewById(R.id.btn_execute);
        btn_cancel = findViewById(R.id.btn_cancel);

        tv_cancel.setText(strClean);
        tv_execute.setText(strConfirm);
        tv_title.setText(title);

        btn_execute.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // A resource id that does not name a colour throws Resources.NotFoundException at this
        // point.
        tv_cancel.setTextColor(context.getResources().getColor(btnCleanColor));
        tv_execute.setTextColor(context.getResources().getColor(btnConfirmColor));

        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);

        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);


    }

    /**
     * Call only after the dialog is shown, because tv_cancel is assigned in onCreate.
     */
    public void setClean(String title) {
        tv_cancel.setText(title);
    }

    public void setConfirm(String content) {
        tv_execute.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Each branch notifies the listener if one is set, then dismisses. A click with any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.cancelClick();
                }
                dismiss();
                break;

            case R.id.btn_execute:
                if (cancelListener != null) {
                    cancelListener.executeClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setSelectClickListenerr(SelectClickListener l) {
        this.cancelListener = l;
    }
}
