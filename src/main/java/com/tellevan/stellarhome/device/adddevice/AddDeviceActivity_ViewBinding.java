/*
 * Binds the activity's four view fields to views found by id, either in the window's decor view or
 * in a given root, and clears them again on unbind. Each lookup requires the view to exist with
 * the stated type, so a layout missing any of these ids fails at construction.
 */
package com.tellevan.stellarhome.device.adddevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // The default root is the whole window, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    this.target = target;

    target.vgFragmentContainer = Utils.findRequiredViewAsType(source, R.id.layout_fragment_container, "field 'vgFragmentContainer'", ViewGroup.class);
    target.tvSearchAgainTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_search_again, "field 'tvSearchAgainTitle'", TextView.class);
    target.tvNeedHelp = Utils.findRequiredViewAsType(source, R.id.tv_need_help, "field 'tvNeedHelp'", TextView.class);
    target.ivAddSuccessIcon = Utils.findRequiredViewAsType(source, R.id.add_success_icon, "field 'ivAddSuccessIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgFragmentContainer = null;
    target.tvSearchAgainTitle = null;
    target.tvNeedHelp = null;
    target.ivAddSuccessIcon = null;
  }
}
