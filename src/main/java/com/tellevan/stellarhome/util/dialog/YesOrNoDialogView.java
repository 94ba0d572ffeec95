/*
 * Centered yes/no dialog whose title and button texts come from the constructor. onCreate applies
 * the texts and colors the buttons from the resource ids held in btnCleanColor and
 * btnConfirmColor. The confirm button calls selectClick and then dismisses, while the cancel
 * button dismisses without notifying the listener. getTitle exposes the title view so subclasses
 * can restyle it once the dialog exists.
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

import com.tellevan.stellarhome.R;

public class YesOrNoDialogView extends Dialog implements View.OnClickListener {


    private Context context;
    public SelectClickListener cancelListener;
    private TextView btnClean, btnConfirm;
    /**
     * These are color resource ids, not color values; onCreate resolves them through the context's
     * resources.
     */
    private int btnCleanColor = R.color.black, btnConfirmColor = R.color.blue_txt_color;


    private TextView tv_title;


    private String title;

    private String strCancel, strConfirm;

    public YesOrNoDialogView(Context context, SelectClickListener cancelListener, String title, String strCancel, String strConfirm) {
        super(context, R.style.MyDialogStyle);
        this.context = context;

        this.cancelListener = cancelListener;

        this.title = title;
        this.strCancel = strCancel;
        this.strConfirm = strConfirm;
    }

    /**
     * Returns null until onCreate has run, because tv_title is found there.
     */
    public TextView getTitle() {
        return tv_title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置居中，充满宽度
        setContentView(R.layout.dialog_yes_or_not);
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btnClean = (TextView) findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        tv_title = findViewById(R.id.tv_title);
        btnClean.setText(strCancel);
        btnConfirm.setText(strConfirm);
        tv_title.setText(title);
        btnClean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnClean.setTextColor(context.getResources().getColor(btnCleanColor));
        btnConfirm.setTextColor(context.getResources().getColor(btnConfirmColor));

        // The width and height on lp apply only from this call on.
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Overrides the constructor's cancel text; btnClean exists only after onCreate, so call it
     * once the dialog has been created.
     */
    public void setClean(String clean) {
        btnClean.setText(clean);
    }

    /**
     * Same rule as setClean, for the confirm button.
     */
    public void setConfirm(String conFirm) {
        btnConfirm.setText(conFirm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the dialog without calling the listener.
            case R.id.btn_cancel:
                dismiss();

                break;

            // cleanClick is called only for a click on a view with the btn_clean id.
            case R.id.btn_clean:
                if (cancelListener != null) {
                    cancelListener.cleanClick();
                }
                dismiss();

                break;

            case R.id.btn_confirm:
                if (cancelListener != null) {
                    cancelListener.selectClick();
                }
                dismiss();
                break;

        }
    }


    /**
     * Replaces the constructor's listener; onClick reads the field on each tap.
     */
    public void setSelectClickListenerr(YesOrNoDialogView.SelectClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface SelectClickListener {
        void selectClick();

        void cleanClick();

    }

}
