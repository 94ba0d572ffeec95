/*
 * Shows a bottom-anchored, full-width sheet with three tappable rows and a cancel row, labelled
 * from the map values under the keys name1, name2 and name3. Each of the three rows calls one
 * SelectClickListener method and then dismisses the dialog, while cancel only dismisses. The
 * listener can come from the constructor or be replaced later through setSelectClickListener. It
 * may be null, and then the rows just close the dialog.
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

public class IOS3ItemDialogView extends Dialog implements View.OnClickListener {

    /**
     * Read at click time, so a listener swapped in after the dialog is shown is the one that
     * receives later taps.
     */
    public IOS3ItemDialogView.SelectClickListener cancelListener;
    ConstraintLayout add_bright;
    ConstraintLayout add_cct;
    ConstraintLayout add_color;
    ConstraintLayout cl_cancel;
    private Context context;
    private Map<String, String> map;
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;

    public IOS3ItemDialogView(Context context, Map<String, String> map,IOS3ItemDialogView.SelectClickListener cancelListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = cancelListener;
        this.map = map;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_item);
        // The context must be an Activity, or this cast throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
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
        // The map must be non-null, since it is read here without a check; only the three fixed
        // keys are used and any other entries are ignored.
        txt1.setText(this.map.get("name1"));
        txt2.setText(this.map.get("name2"));
        txt3.setText(this.map.get("name3"));



        add_bright = findViewById(R.id.add_bright);
        add_color  = findViewById(R.id.add_color);
        add_cct    = findViewById(R.id.add_cct);
        cl_cancel  = findViewById(R.id.cl_cancel);
        add_bright.setOnClickListener(this);
        add_color.setOnClickListener(this);
        add_cct.setOnClickListener(this);
        cl_cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Mapping: add_cct calls setCCTClick, add_bright calls setBrightClick and add_color calls
        // setColorClick. The listener runs before dismiss, so it acts while the dialog is still
        // showing.
        switch (view.getId()){
            case R.id.add_cct:
                if (null != cancelListener) {
                    cancelListener.setCCTClick();
                }
                dismiss();
                break;
            case R.id.add_bright:
                if (null != cancelListener) {
                    cancelListener.setBrightClick();
                }
                dismiss();
                break;
            case R.id.add_color:
                if (null != cancelListener) {
                    cancelListener.setColorClick();
                }
                dismiss();
                break;
            case R.id.cl_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the three rows, at most one per tap.
     */
    public interface SelectClickListener {
        public void setCCTClick();
        public void setBrightClick();
        public void setColorClick();
    }

    public void setSelectClickListener(IOS3ItemDialogView.SelectClickListener cancelListener){
        this.cancelListener = cancelListener;
    }
}
