/*
 * Connects StreamColorfulSettingsFragment's list and two tab-button fields to views found under an
 * inflated root, and clears them again. The constructor resolves each ID under source; unbind
 * drops the target reference and nulls each field.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class StreamColorfulSettingsFragment_ViewBinding implements Unbinder {
  private StreamColorfulSettingsFragment target;

  public StreamColorfulSettingsFragment_ViewBinding(StreamColorfulSettingsFragment target,
      View source) {
    this.target = target;

    // The field is named recyclerview while the layout ID is recycleview. A missing view or a
    // wrong type throws, and the quoted field name appears in the error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamColorfulSettingsFragment target = this.target;
    // Clearing target first makes any second unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recommamd = null;
    target.created = null;
  }
}
