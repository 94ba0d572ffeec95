/*
 * Connects AccessGateResultActivity's icon_result and tv_title fields to their views by id, and
 * unbind clears them again. It keeps the target until then.
 */
package com.tellevan.stellarhome.gateway.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AccessGateResultActivity_ViewBinding implements Unbinder {
  private AccessGateResultActivity target;

  public AccessGateResultActivity_ViewBinding(AccessGateResultActivity target) {
    // With no view given, it searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccessGateResultActivity_ViewBinding(AccessGateResultActivity target, View source) {
    this.target = target;

    // This throws if no view has this id or if the view has the wrong type; the quoted field name
    // shows up in that error.
    target.icon_result = Utils.findRequiredViewAsType(source, R.id.icon_result, "field 'icon_result'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessGateResultActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_result = null;
    target.tv_title = null;
  }
}
