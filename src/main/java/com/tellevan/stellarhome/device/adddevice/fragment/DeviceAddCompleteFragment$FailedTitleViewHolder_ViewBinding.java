/*
 * Finds the count text, the top spacer view and the why-failed link in a failed-section heading
 * row and assigns them to the holder, then nulls them on unbind. The spacer is fetched as a plain
 * View, so no type check applies to it.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceAddCompleteFragment$FailedTitleViewHolder_ViewBinding implements Unbinder {
  private DeviceAddCompleteFragment.FailedTitleViewHolder target;

  public DeviceAddCompleteFragment$FailedTitleViewHolder_ViewBinding(
      DeviceAddCompleteFragment.FailedTitleViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.vTopHolder = Utils.findRequiredView(source, R.id.v_top_holder, "field 'vTopHolder'");
    target.tvWhyFailed = Utils.findRequiredViewAsType(source, R.id.tv_why_failed, "field 'tvWhyFailed'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAddCompleteFragment.FailedTitleViewHolder target = this.target;
    // Because target is cleared next, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.vTopHolder = null;
    target.tvWhyFailed = null;
  }
}
