/*
 * Binds BindThirdAccountFragment's view fields: the constructor looks up each required view in the
 * inflated layout and stores it in the fragment's field of the same name, and unbind clears those
 * fields again, so views are only reachable between the two calls.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.LoadingTextView;

public class BindThirdAccountFragment_ViewBinding implements Unbinder {
  private BindThirdAccountFragment target;

  public BindThirdAccountFragment_ViewBinding(BindThirdAccountFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.cl_execute = Utils.findRequiredViewAsType(source, R.id.cl_execute, "field 'cl_execute'", ConstraintLayout.class);
    target.btn_action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btn_action'", LoadingTextView.class);
    target.txt_action = Utils.findRequiredViewAsType(source, R.id.txt_action, "field 'txt_action'", TextView.class);
  }

  @Override
  public void unbind() {
    BindThirdAccountFragment target = this.target;
    // Unbind works once: target is cleared first, so a second call throws, and afterwards the
    // fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.cardView = null;
    target.iv_bg = null;
    target.icon = null;
    target.tv_user_name = null;
    target.tv_app_name = null;
    target.cl_execute = null;
    target.btn_action = null;
    target.txt_action = null;
  }
}
