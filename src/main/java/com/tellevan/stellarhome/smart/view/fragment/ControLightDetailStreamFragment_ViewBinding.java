/*
 * Butter Knife binding for ControLightDetailStreamFragment. The constructor looks up five views in
 * the given root and writes them into the fragment's fields, and unbind clears the same fields.
 * Each binding can be unbound only once.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class ControLightDetailStreamFragment_ViewBinding implements Unbinder {
  private ControLightDetailStreamFragment target;

  public ControLightDetailStreamFragment_ViewBinding(ControLightDetailStreamFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
    target.img_group = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'img_group'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ControLightDetailStreamFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding the old views after unbind.
    target.recyclerview = null;
    target.recommamd = null;
    target.created = null;
    target.img_group = null;
    target.txt_title = null;
  }
}
