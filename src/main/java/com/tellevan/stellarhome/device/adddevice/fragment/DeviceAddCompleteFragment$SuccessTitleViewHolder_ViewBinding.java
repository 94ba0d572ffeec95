/*
 * Binds the single count text of the success-section heading row to its holder and releases it on
 * unbind. A missing view id raises an error naming the field.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceAddCompleteFragment$SuccessTitleViewHolder_ViewBinding implements Unbinder {
  private DeviceAddCompleteFragment.SuccessTitleViewHolder target;

  public DeviceAddCompleteFragment$SuccessTitleViewHolder_ViewBinding(
      DeviceAddCompleteFragment.SuccessTitleViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAddCompleteFragment.SuccessTitleViewHolder target = this.target;
    // Unbind works only once; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
  }
}
