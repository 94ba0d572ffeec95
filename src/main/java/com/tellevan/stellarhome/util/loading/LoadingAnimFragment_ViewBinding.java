/*
 * ButterKnife binder for LoadingAnimFragment: the constructor finds the GIF view in the inflated
 * layout and stores it in the fragment's field, and unbind clears that field so the fragment no
 * longer holds the view.
 */
package com.tellevan.stellarhome.util.loading;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingAnimFragment_ViewBinding implements Unbinder {
  private LoadingAnimFragment target;

  @UiThread
  public LoadingAnimFragment_ViewBinding(LoadingAnimFragment target, View source) {
    this.target = target;

    target.gifLoadingView = Utils.findRequiredViewAsType(source, R.id.gif_loading_view, "field 'gifLoadingView'", GifImageView.class);
  }

  @Override
  public void unbind() {
    LoadingAnimFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifLoadingView = null;
  }
}
