/*
 * Butter Knife binding for BleLightFoundFragment. The constructor finds the four views by id in
 * the given root and assigns them to the fragment's fields; it fails if an id is missing or the
 * view has the wrong type. unbind sets those fields to null and can run only once.
 */
package com.tellevan.stellarhome.ble;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BleLightFoundFragment_ViewBinding implements Unbinder {
  private BleLightFoundFragment target;

  public BleLightFoundFragment_ViewBinding(BleLightFoundFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the lookup fails.
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.tvFoundTitle = Utils.findRequiredViewAsType(source, R.id.tv_found_device_title, "field 'tvFoundTitle'", TextView.class);
    target.tvChooseDeviceNotify = Utils.findRequiredViewAsType(source, R.id.tv_choose_device_notify, "field 'tvChooseDeviceNotify'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.avi, "field 'loading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    BleLightFoundFragment target = this.target;
    // A second call to unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails fast.
    this.target = null;

    target.rvDevices = null;
    target.tvFoundTitle = null;
    target.tvChooseDeviceNotify = null;
    target.loading = null;
  }
}
