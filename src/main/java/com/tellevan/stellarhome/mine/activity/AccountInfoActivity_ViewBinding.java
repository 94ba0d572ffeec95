/*
 * Connects AccountInfoActivity's view fields to views in its layout, and releases them later. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any root it is given. unbind sets every bound field back to null and may run only once.
 */
package com.tellevan.stellarhome.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.tellevan.stellarhome.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvator'", ImageView.class);
    target.btnPushMsg = Utils.findRequiredViewAsType(source, R.id.btn_push_msg, "field 'btnPushMsg'", SwitchButton.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvUpdateMail = Utils.findRequiredViewAsType(source, R.id.tv_update_mail, "field 'tvUpdateMail'", TextView.class);
    target.cl_update_mail = Utils.findRequiredViewAsType(source, R.id.cl_update_mail, "field 'cl_update_mail'", ConstraintLayout.class);
    target.cl_cellphone = Utils.findRequiredViewAsType(source, R.id.cl_cellphone, "field 'cl_cellphone'", ConstraintLayout.class);
    target.cl_update_pwd = Utils.findRequiredViewAsType(source, R.id.cl_update_pwd, "field 'cl_update_pwd'", ConstraintLayout.class);
    target.clOnOffAlertMsg = Utils.findRequiredViewAsType(source, R.id.cl_on_off_alert_msg, "field 'clOnOffAlertMsg'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // target was cleared by the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvator = null;
    target.btnPushMsg = null;
    target.tvUserName = null;
    target.tvCellphone = null;
    target.tvUpdateMail = null;
    target.cl_update_mail = null;
    target.cl_cellphone = null;
    target.cl_update_pwd = null;
    target.clOnOffAlertMsg = null;
  }
}
