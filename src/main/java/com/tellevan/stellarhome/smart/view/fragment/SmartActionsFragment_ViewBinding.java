/*
 * Connects SmartActionsFragment's recycler field to the RecyclerView with id recycler under the
 * given root view, failing when that view is missing or of another type. unbind clears the field,
 * and a second unbind throws IllegalStateException.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SmartActionsFragment_ViewBinding implements Unbinder {
  private SmartActionsFragment target;

  public SmartActionsFragment_ViewBinding(SmartActionsFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmartActionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
