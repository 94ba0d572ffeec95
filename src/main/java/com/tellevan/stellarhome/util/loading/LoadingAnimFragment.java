/*
 * Shows a loading animation: when its views are set up it decodes the loadiing GIF resource, sets
 * it to play at one and a half times normal speed and puts it into the bound GifImageView.
 */
package com.tellevan.stellarhome.util.loading;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@ViewInject(rootLayoutId = R.layout.fragment_loading_anim)
public class LoadingAnimFragment extends BaseFragment {

    @BindView(R.id.gif_loading_view)
    GifImageView gifLoadingView;

    GifDrawable gifFromResource;

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {

        try {
            // Decoding can throw IOException; gifFromResource then stays null, the view below is
            // handed null and shows no image rather than the screen failing.
            gifFromResource = new GifDrawable( getResources(), R.drawable.loadiing );
            gifFromResource.setSpeed(1.5f);
        } catch (IOException e) {
            e.printStackTrace();
        }

        gifLoadingView.setImageDrawable(gifFromResource);

    }

    public void startloading(){

    }

    public void stoploading(){
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
