/*
 * Shows a bottom-anchored, full-width sheet with four tappable rows and a cancel row, labelled
 * from the map values under the keys name1 to name4. Each row calls one SelectClickListener method
 * and then dismisses the dialog, while cancel only dismisses. The listener is optional and can be
 * set in the constructor or replaced later; with a null listener the rows only close the dialog.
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

import java.util.Map;

public class IOS4ItemDialogView extends Dialog implements View.OnClickListener {

    /**
     * Checked for null on each click, so it may be left unset or changed at any time before a tap.
     */
    public IOS4ItemDialogView.SelectClickListener cancelListener;
    ConstraintLayout add_bright;
    ConstraintLayout add_cct;
    ConstraintLayout add_4;
    ConstraintLayout add_color;
    ConstraintLayout cl_cancel;
    private Context context;
    private Map<String, String> map;
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;

    public IOS4ItemDialogView(Context context, Map<String, String> map, IOS4ItemDialogView.SelectClickListener cancelListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = cancelListener;
        this.map = map;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_four_item);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        this.setCanceledOnTouchOutside(true);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        // The map must be non-null; labels come from the fixed keys name1 to name4, one per
        // TextView, and other entries are ignored.
        txt1.setText(this.map.get("name1"));
        txt2.setText(this.map.get("name2"));
        txt3.setText(this.map.get("name3"));
        txt4.setText(this.map.get("name4"));

        add_bright = findViewById(R.id.add_bright);
        add_color = findViewById(R.id.add_color);
        add_cct = findViewById(R.id.add_cct);
        add_4 = findViewById(R.id.add_4);
        cl_cancel = findViewById(R.id.cl_cancel);
        add_bright.setOnClickListener(this);
        add_color.setOnClickListener(this);
        add_cct.setOnClickListener(this);
        add_4.setOnClickListener(this);
        cl_cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Mapping: add_cct calls setadd1, add_color calls setadd2, add_bright calls setadd3 and
        // add_4 calls setadd4. The numbers follow this mapping, not the order in which the rows
        // are looked up in onCreate. Each listener call comes before dismiss.
        switch (view.getId()) {
            case R.id.add_cct:
                if (null != cancelListener) {
                    cancelListener.setadd1();
                }
                dismiss();
                break;
            case R.id.add_bright:
                if (null != cancelListener) {
                    cancelListener.setadd3();
                }
                dismiss();
                break;
            case R.id.add_color:
                if (null != cancelListener) {
                    cancelListener.setadd2();
                }
                dismiss();
                break;
            case R.id.add_4:
                if (null != cancelListener) {
                    cancelListener.setadd4();
                }
                dismiss();
                break;

            case R.id.cl_cancel:
                dismiss();
                break;
        }
    }

    /**
     * One callback per row, as mapped in onClick; at most one fires per tap.
     */
    public interface SelectClickListener {
        public void setadd1();

        public void setadd2();

        public void setadd3();

        public void setadd4();
    }

    /**
     * Replaces the listener given to the constructor; it takes effect on the next tap.
     */
    public void setSelectClickListener(IOS4ItemDialogView.SelectClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
