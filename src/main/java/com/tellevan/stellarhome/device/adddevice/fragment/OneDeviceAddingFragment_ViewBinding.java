/*
 * Binds the title, content text and progress bar of OneDeviceAddingFragment by view id from the
 * inflated root, and sets them back to null on unbind. ButterKnife's findRequiredViewAsType throws
 * if an id is missing from the layout or the view there has a different type.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class OneDeviceAddingFragment_ViewBinding implements Unbinder {
  private OneDeviceAddingFragment target;

  public OneDeviceAddingFragment_ViewBinding(OneDeviceAddingFragment target, View source) {
    this.target = target;

    target.tvConnectingTitle = Utils.findRequiredViewAsType(source, R.id.tv_connecting_title, "field 'tvConnectingTitle'", TextView.class);
    target.tvConnectingContent = Utils.findRequiredViewAsType(source, R.id.tv_connecting_content, "field 'tvConnectingContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OneDeviceAddingFragment target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectingTitle = null;
    target.tvConnectingContent = null;
    target.progressBar = null;
  }
}
