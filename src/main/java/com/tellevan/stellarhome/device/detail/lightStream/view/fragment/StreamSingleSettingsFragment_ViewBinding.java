/*
 * Binds and releases the one view field of StreamSingleSettingsFragment for ButterKnife: the
 * constructor finds the gradient button in the inflated layout, and unbind drops it again.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class StreamSingleSettingsFragment_ViewBinding implements Unbinder {
  private StreamSingleSettingsFragment target;

  public StreamSingleSettingsFragment_ViewBinding(StreamSingleSettingsFragment target,
      View source) {
    this.target = target;

    // This fails with an exception naming field 'gradient' if btn_gradient is absent or is not a
    // TextView.
    target.gradient = Utils.findRequiredViewAsType(source, R.id.btn_gradient, "field 'gradient'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamSingleSettingsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradient = null;
  }
}
