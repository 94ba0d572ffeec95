/*
 * Assigns the stream fragment's list and its two tab buttons from the inflated layout and nulls
 * them on unbind. Each lookup must find a view of the right type.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PanelPreviewStreamFragment_ViewBinding implements Unbinder {
  private PanelPreviewStreamFragment target;

  public PanelPreviewStreamFragment_ViewBinding(PanelPreviewStreamFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
  }

  @Override
  public void unbind() {
    PanelPreviewStreamFragment target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recommamd = null;
    target.created = null;
  }
}
