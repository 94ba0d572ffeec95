/*
 * Shows a short, centered toast with a green, red or grey background chosen from a Boolean flag.
 * One Toast and its TextView are kept in static fields and reused, so later calls only change the
 * text and background and call show again. safeShowToast and the two-argument overloads post to
 * the main looper when called from another thread. The three-argument showToast itself must run on
 * the main thread.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;

/**
 * Toast提示工具类
 */

public class ToastUtils {
    /**
     * One Toast and its view are built on the first call and reused, so the layout is inflated
     * with the application context of whichever context came first.
     */
    protected static Toast toast = null;
    static TextView tv_msg_text;
    private static long oneTime = 0L;
    private static long twoTime = 0L;
    private static String oldMsg;
    /**
     * Background chosen by the latest call; a repeat of the same message does not apply it to the
     * view.
     */
    private static Drawable mDrawable;
    /**
     * Handler bound to the main looper, used to move toast calls off background threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String oldMsg, Boolean bg) {
        if (null == context) {
            context = TellevanApplication.get();
        }
        // String.valueOf maps the Boolean to "true", "false" or "null", so a null flag selects the
        // grey background instead of throwing on unboxing.
        switch (String.valueOf(bg)) {
            case "true":
                mDrawable = context.getResources().getDrawable(R.drawable.util_toast_bg_green);
                break;
            case "false":
                mDrawable = context.getResources().getDrawable(R.drawable.util_toast_bg_red);
                break;
            case "null":
                mDrawable = context.getResources().getDrawable(R.drawable.util_toast_bg_gary);
                break;
        }
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.util_toast_layout, null);
            tv_msg_text = v.findViewById(R.id.tv_msg_text);
            tv_msg_text.setText(oldMsg);
            tv_msg_text.setBackground(mDrawable);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_SHORT);
            //设置toast的显示位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // The first call never stores its message in the static oldMsg, because the parameter
            // shadows it, so the second call always takes the else branch and rewrites the text.
            if (oldMsg.equals(ToastUtils.oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                ToastUtils.oldMsg = oldMsg;
                tv_msg_text.setText(oldMsg);
                tv_msg_text.setBackground(mDrawable);
                toast.show();
            }
        }
        // After each call oneTime takes the last twoTime, so a repeated message is shown again
        // only if the clock moved at least one millisecond since the previous call; on the first
        // call this resets oneTime to the old twoTime, zero at start.
        oneTime = twoTime;
    }

    public static void showToast(Context context, String msg) {
        safeShowToast(context, msg, null);
    }

    public static void showToast(String msg) {
        safeShowToast(TellevanApplication.get(), msg, null);
    }

    public static void safeShowToast(Context context, String msg, Boolean bg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, msg, bg);
        } else {
            mainHandler.post(() -> {
                showToast(context, msg, bg);
            });
        }
    }
}
