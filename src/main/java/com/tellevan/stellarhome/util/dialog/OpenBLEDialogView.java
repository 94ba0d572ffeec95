/*
 * Shows a centred, full-width confirm dialog with a title, an icon taken from a drawable resource
 * id, a confirm button and a dismiss button. Confirm calls the optional SelectClickListener and
 * then closes, while btn_clean only closes. Button texts can be changed through setClean and
 * setConfirm once the views exist.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.stellarhome.R;

public class OpenBLEDialogView extends Dialog implements View.OnClickListener {

    private double height = 1.0;
    private Context context;
    public SelectClickListener cancelListener;
    private TextView btn_clean,tv_title;
    private TextView btnConfirm;
    private ImageView ivIcon;
    private String title;
    private int imageviewId;


    public OpenBLEDialogView(Context context, SelectClickListener cancelListener,String title,int imageviewId) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = cancelListener;
        this.title=title;
        this.imageviewId=imageviewId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_ble);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width and height edited here only take effect when setAttributes is called further
        // down.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btn_clean = findViewById(R.id.btn_clean);
        btnConfirm = findViewById(R.id.btnConfirm);
        ivIcon=findViewById(R.id.iv_ble);

        // imageviewId must be a valid drawable resource id.
        ivIcon.setImageResource(imageviewId);
        tv_title=findViewById(R.id.tv_title);
        btn_clean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);

        tv_title.setText(title);
    }
    /**
     * The buttons are looked up only in onCreate, so setClean and setConfirm work only after the
     * dialog has been shown. Earlier calls hit a null field.
     */
    public void setClean(String text){
        btn_clean.setText(text);
    }
    public void setConfirm(String text){
        btnConfirm.setText(text);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Confirm notifies the listener before dismissing; btn_clean never notifies it.
        if (viewId == R.id.btnConfirm) {
            if (null != cancelListener) {
                cancelListener.selectClick();
            }
            dismiss();
        } else if (viewId == R.id.btn_clean) {
            dismiss();
        }
    }

    /**
     * Replaces the listener given to the constructor; onClick reads it at tap time.
     */
    public void setSelectClickListenerr(SelectClickListener cancelListener){
        this.cancelListener = cancelListener;
    }


    public interface SelectClickListener {
        public void selectClick();
    }
}
