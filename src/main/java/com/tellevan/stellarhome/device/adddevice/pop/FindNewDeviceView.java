/*
 * A dialog anchored at the bottom of the screen that reports a chosen action on a newly found
 * device to a listener, as a string. The constructor stores the listener and applies the dialog
 * style. onCreate sets the layout, lets a tap outside cancel it, and pins the window to the bottom
 * at full width and content height. It then runs initView and initEvent in that order.
 * setOnFindNewDeviceListener can replace the listener later.
 */
package com.tellevan.stellarhome.device.adddevice.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.stellarhome.R;

public class FindNewDeviceView extends Dialog {

    private Context context;
    /**
     * Null is allowed; each reporting handler checks it before calling.
     */
    private OnFindNewDeviceListener listener;

    private ImageView ivCouponIcon,ivClose;
    private TextView tvCouponName,btnShare;
    private Button btnOccupy;
    private String strCouponName;

    public FindNewDeviceView(Context context, OnFindNewDeviceListener listener){
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_new_device);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width and WRAP_CONTENT height make the bottom-gravity window span the
        // screen and be only as tall as its content.
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to the returned LayoutParams take effect only once they are passed back through
        // setAttributes.
        window.setAttributes(lay);
        initView();
        initEvent();
    }

    private void initView() {
    }

    private void initEvent() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports "share"; the dialog closes afterwards whether or not a listener is
                    // set.
                    listener.onFindNewDevice("share");
                }
                dismiss();
            }
        });

        btnOccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports "occupy", then closes the same way.
                    listener.onFindNewDevice("occupy");
                }
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closing reports nothing to the listener.
               dismiss();
            }
        });
    }

    public void setOnFindNewDeviceListener(OnFindNewDeviceListener listener) {
        this.listener = listener;
    }

    public String getStrCouponName() {
        return strCouponName;
    }

    public void setStrCouponName(String strCouponName) {
        this.strCouponName = strCouponName;
    }

    /**
     * Receives the chosen action as a string; the handlers here pass "share" or "occupy".
     */
    public interface OnFindNewDeviceListener {
        void onFindNewDevice(String couponId);
    }
}
