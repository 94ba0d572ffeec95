/*
 * Finds thirteen views of SmartDetailsFragment by id under the given root view and assigns them to
 * its fields; unbind sets each of those fields back to null. A view that is missing or has the
 * wrong type makes findRequiredViewAsType throw during construction, so the fragment is never left
 * half bound without an error.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.smart.view.MyConstraintLayout;

public class SmartDetailsFragment_ViewBinding implements Unbinder {
  private SmartDetailsFragment target;

  /**
   * Keeps the target so unbind knows which fragment's fields to clear. The views themselves are
   * held only through the fragment's fields.
   */
  public SmartDetailsFragment_ViewBinding(SmartDetailsFragment target, View source) {
    this.target = target;

    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txtTitleFix = Utils.findRequiredViewAsType(source, R.id.txt_title_fix, "field 'txtTitleFix'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    target.cardViewAddCondition = Utils.findRequiredViewAsType(source, R.id.cardView_add_condition, "field 'cardViewAddCondition'", CardView.class);
    target.tvConditionRepeat = Utils.findRequiredViewAsType(source, R.id.tv_condition_repeat, "field 'tvConditionRepeat'", TextView.class);
    target.tvConditionContent = Utils.findRequiredViewAsType(source, R.id.tv_condition_content, "field 'tvConditionContent'", TextView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", CountdownView.class);
    target.cl_countdown = Utils.findRequiredViewAsType(source, R.id.cl_countdown, "field 'cl_countdown'", ConstraintLayout.class);
    // cl_recycler is looked up as the app's own MyConstraintLayout, not a plain ConstraintLayout,
    // so the layout must use that class for this id.
    target.cl_recycler = Utils.findRequiredViewAsType(source, R.id.cl_recycler, "field 'cl_recycler'", MyConstraintLayout.class);
    target.cl_btn = Utils.findRequiredViewAsType(source, R.id.cl_btn, "field 'cl_btn'", ConstraintLayout.class);
    target.tvActionAdd = Utils.findRequiredViewAsType(source, R.id.tv_action_add, "field 'tvActionAdd'", TextView.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmartDetailsFragment target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be released once the fragment no longer needs
    // them; any later access to these fields gets null.
    target.btn_confirm = null;
    target.txt_title = null;
    target.txtTitleFix = null;
    target.btn_delete = null;
    target.cardViewAddCondition = null;
    target.tvConditionRepeat = null;
    target.tvConditionContent = null;
    target.countdown = null;
    target.cl_countdown = null;
    target.cl_recycler = null;
    target.cl_btn = null;
    target.tvActionAdd = null;
    target.deviceIcon = null;
  }
}
