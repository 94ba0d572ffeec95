/*
 * Butter Knife binding for PreviewStreamFragment. The constructor resolves the recycler and both
 * tab buttons from the root view into the fragment's fields, and unbind nulls them and detaches
 * the target.
 */
package com.tellevan.stellarhome.smart.view.fragment;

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

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewStreamFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recommamd = null;
    target.created = null;
  }
}
