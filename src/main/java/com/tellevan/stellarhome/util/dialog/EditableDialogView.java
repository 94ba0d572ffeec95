/*
 * Centred dialog with a single text field for entering a value, plus cancel and confirm buttons.
 * onCreate binds the views and attaches an EditChangedListener. On every text change the listener
 * runs the trimmed input through the optional RegularkListener; a rejected value disables confirm
 * and shows the error hint. Confirm passes the trimmed text to the SelectClickListener and closes
 * the dialog, while the cancel button only closes it. setRegularkListener must be called before
 * show(), so that its hint text reaches tvLimitedHint.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.stellarhome.R;

/**
 * 可编辑弹窗
 */
public class EditableDialogView extends Dialog implements OnClickListener {

    private TextView tv_title;
    private TextView tv_confirm;
    private TextView tv_clean;
    private ConstraintLayout btn_clean;

    private EditText et_input;

    private double height = 1.0;
    private Context context;
    public SelectClickListener selectClickListener;
    private String title;
    private String hint;
    private RegularkListener mRegularkListener;
    private TextView tv_title_tip;
    private TextView tvLimitedHint;
    private String errorHint;
    String titleTip;
    String msg;

    /**
     * Without titleTip and msg, the tip line gets null text and the field starts empty.
     */
    public EditableDialogView(Context context, SelectClickListener selectClickListener, String title, String hint) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.selectClickListener = selectClickListener;
        this.title = title;
        this.hint = hint;
    }

    /**
     * msg pre-fills the field with the cursor at its end, and titleTip fills the tip line above
     * it.
     */
    public EditableDialogView(Context context, SelectClickListener selectClickListener, String title, String hint, String titleTip, String msg) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.selectClickListener = selectClickListener;
        this.title = title;
        this.hint = hint;
        this.titleTip = titleTip;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = LayoutParams.MATCH_PARENT;
        p.height = LayoutParams.WRAP_CONTENT;

        btn_clean = findViewById(R.id.btn_clean);
        tv_title = findViewById(R.id.tv_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_clean = findViewById(R.id.tv_clean);

        et_input = findViewById(R.id.et_input);
        tv_title_tip = findViewById(R.id.tv_title_hint);
        tvLimitedHint = findViewById(R.id.tv_limited_hint);

        btn_clean.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);
        tv_title.setText(title);
        et_input.setHint(hint);
        // The watcher is attached before msg is set below, so a pre-filled value is checked at
        // once and can disable confirm.
        et_input.addTextChangedListener(new EditChangedListener());
        // errorHint is copied only here, so a later setRegularkListener call changes the rule but
        // not this text.
        tvLimitedHint.setText(errorHint);
        tv_title_tip.setText(titleTip);
        setCanceledOnTouchOutside(true);
        if (msg != null) {
            et_input.setText(msg);
            et_input.setSelection(msg.length());
        }
    }

    public void setClean(String name) {
        tv_clean.setText(name);
    }

    public void setConfirm(String name) {
        tv_confirm.setText(name);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_clean: {
                dismiss();
            }
            break;

            case R.id.tv_confirm: {
                // Trimmed, so leading and trailing spaces never reach the listener.
                // selectClickListener is called without a null check, so this dialog needs a
                // non-null one.
                String strValue = et_input.getText().toString().trim();
                selectClickListener.selectClick(strValue);
                dismiss();
            }
            break;

        }
    }

    public interface SelectClickListener {
        void selectClick(String value);
    }

    /**
     * Checks the text after every edit and switches the confirm button and the error hint to
     * match; the other two callbacks do nothing.
     */
    class EditChangedListener implements TextWatcher {

        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 10;//最大输入长度

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isSuccess = isSuccess(s.toString().trim());
            tv_confirm.setEnabled(isSuccess);
            tvLimitedHint.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * With no rule set, every input passes, including an empty one.
     */
    private boolean isSuccess(String input) {
        if (mRegularkListener == null) {
            return true;
        }
        return mRegularkListener.accept(input);
    }

    public interface RegularkListener {
        boolean accept(String s);
    }

    /**
     * Returns this so it can be chained after the constructor. The hint reaches the screen only if
     * this is called before show().
     */
    public EditableDialogView setRegularkListener(RegularkListener mRegularkListener, String hint) {
        this.mRegularkListener = mRegularkListener;
        this.errorHint = hint;
        return this;
    }

}
