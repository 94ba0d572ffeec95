/*
 * The same GIF loading dialog, shown centred in a window whose width is computed from the screen
 * and whose height wraps its content. The window settings are applied in onStart, after
 * super.onStart, through setDialogStyle.
 */
package com.tellevan.stellarhome.widget;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.appframework.util.SizeUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.DeviceUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@ViewInject(rootLayoutId = R.layout.fragment_loading_anim)
public class WaitingProgress extends MvvmBaseDialog {
    GifImageView gifLoadingView;
    GifDrawable gifFromResource;

    @Override
    protected void initViews() {
        // Taps outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        gifLoadingView = (GifImageView) rootView.findViewById(R.id.gif_loading_view);
        try {

            // On IOException the GIF is not set, and the dialog shows no animation.
            gifFromResource = new GifDrawable(getResources(), R.drawable.loadiing);
            gifFromResource.setSpeed(1.5f);
            gifLoadingView.setImageDrawable(gifFromResource);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViewObservers() {
    }

    @Override
    public void onStart() {
        super.onStart();

        setDialogStyle();
    }

    private void setDialogStyle() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置dialog 在屏幕中间显示
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int[] screenProperty = DeviceUtil.getAndroiodScreenProperty(getActivity());
        // The width is the value at index 1 of the array from
        // DeviceUtil.getAndroiodScreenProperty, less 48, converted from dp to pixels by SizeUtil.
        // For example, if index 1 holds 360, the width is dipToPx(312). The subtraction happens
        // before conversion, so the 48 is in the same unit as that value.
        lp.width = SizeUtil.dipToPx(getContext(), screenProperty[1] - 48);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }


}
