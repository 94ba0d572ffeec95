package com.tellevan.stellarhome.util.operation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

/**
 * Fills SelectRoomFragment's @BindView field from the inflated layout.
 * The lookup is required, so a missing id or wrong type fails at bind time.
 */
public class SelectRoomFragment_ViewBinding implements Unbinder {
  private SelectRoomFragment target;

  public SelectRoomFragment_ViewBinding(SelectRoomFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
