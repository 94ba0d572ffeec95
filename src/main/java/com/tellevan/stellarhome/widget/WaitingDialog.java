/*
 * A loading dialog built on MvvmBaseDialog. It plays the loadiing GIF at 1.5 times normal speed
 * and cannot be cancelled by touching outside. Its window wraps its content and draws no dim
 * behind it.
 */
package com.tellevan.stellarhome.widget;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.stellarhome.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@ViewInject(rootLayoutId = R.layout.fragment_loading_anim)
public class WaitingDialog extends MvvmBaseDialog {
    GifImageView gifLoadingView;
    GifDrawable gifFromResource;

    @Override
    protected void initViews() {
        getDialog().setCanceledOnTouchOutside(false);
        gifLoadingView = (GifImageView) rootView.findViewById(R.id.gif_loading_view);
        try {
            // GifDrawable decodes the resource and can throw IOException; in that case the image
            // view is left without a drawable.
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
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A dim amount of 0 leaves the screen behind the dialog undarkened; the params change
        // takes effect only once it is passed to setAttributes.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }


}
