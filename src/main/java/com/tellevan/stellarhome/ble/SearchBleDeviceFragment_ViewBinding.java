/*
 * Finds the searching notice text view in the fragment's root view, stores it in the fragment, and
 * nulls it again on unbind. A missing or wrongly typed view fails at binding, and a second unbind
 * throws.
 */
package com.tellevan.stellarhome.ble;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SearchBleDeviceFragment_ViewBinding implements Unbinder {
  private SearchBleDeviceFragment target;

  public SearchBleDeviceFragment_ViewBinding(SearchBleDeviceFragment target, View source) {
    this.target = target;

    target.tvSearchingNotify = Utils.findRequiredViewAsType(source, R.id.tv_searching_device_notify, "field 'tvSearchingNotify'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBleDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchingNotify = null;
  }
}
