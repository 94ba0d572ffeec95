/*
 * Binds the searching message TextView of SearchDeviceFragment by view id and clears it on unbind.
 * ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or has another
 * view type.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SearchDeviceFragment_ViewBinding implements Unbinder {
  private SearchDeviceFragment target;

  public SearchDeviceFragment_ViewBinding(SearchDeviceFragment target, View source) {
    this.target = target;

    target.tvSearchingNotify = Utils.findRequiredViewAsType(source, R.id.tv_searching_device_notify, "field 'tvSearchingNotify'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchingNotify = null;
  }
}
