/*
 * Binds the stream fragment's list and its two tab button fields to views found by id, and clears
 * them on unbind.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PreviewStreamFragment_ViewBinding implements Unbinder {
  private PreviewStreamFragment target;

  public PreviewStreamFragment_ViewBinding(PreviewStreamFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewStreamFragment target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on its views once they are gone.
    target.recyclerview = null;
    target.recommamd = null;
    target.created = null;
  }
}
