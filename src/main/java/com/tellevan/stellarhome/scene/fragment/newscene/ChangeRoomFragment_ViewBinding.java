package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

/**
 * Fills ChangeRoomFragment's @BindView field from the inflated layout.
 * The lookup is required, so a missing id or wrong type fails at bind time.
 */
public class ChangeRoomFragment_ViewBinding implements Unbinder {
  private ChangeRoomFragment target;

  public ChangeRoomFragment_ViewBinding(ChangeRoomFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
