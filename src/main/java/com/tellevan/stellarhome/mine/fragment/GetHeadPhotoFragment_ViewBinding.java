/*
 * Wires GetHeadPhotoFragment's three clickable views (photo, album and cancel) to its
 * onItemClicked method, and keeps each view so unbind can remove its listener. Each view gets a
 * DebouncingOnClickListener, which drops a click that arrives before the previous click's
 * re-enable has run on the main thread. The views are looked up with findRequiredView, so a layout
 * missing any of the three ids fails at bind time.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GetHeadPhotoFragment_ViewBinding implements Unbinder {
  private GetHeadPhotoFragment target;

  private View tvPhotoView;
  private View tvAlbumView;
  private View cancelView;

  public GetHeadPhotoFragment_ViewBinding(final GetHeadPhotoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onItemClicked'");
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onItemClicked uses its id to choose camera,
        // album or dismiss.
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onItemClicked'");
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onItemClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops these views from calling into a fragment that has been unbound.
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
