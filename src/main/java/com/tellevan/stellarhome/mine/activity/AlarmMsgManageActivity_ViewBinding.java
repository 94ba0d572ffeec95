/*
 * Binds AlarmMsgManageActivity's two switches and the email text by id, from the window's decor
 * view or a given root, and clears them on unbind. Lookups throw if a view is missing or has the
 * wrong type.
 */
package com.tellevan.stellarhome.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.tellevan.stellarhome.R;

public class AlarmMsgManageActivity_ViewBinding implements Unbinder {
  private AlarmMsgManageActivity target;

  public AlarmMsgManageActivity_ViewBinding(AlarmMsgManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmMsgManageActivity_ViewBinding(AlarmMsgManageActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception if this lookup fails.
    target.btnReceiveMsgByPhone = Utils.findRequiredViewAsType(source, R.id.btn_receive_msg_by_phone, "field 'btnReceiveMsgByPhone'", SwitchButton.class);
    target.btnReceiveMsgByEmail = Utils.findRequiredViewAsType(source, R.id.btn_receive_msg_by_email, "field 'btnReceiveMsgByEmail'", SwitchButton.class);
    target.txtReceiveMsgByEmail = Utils.findRequiredViewAsType(source, R.id.txt_receive_msg_by_email, "field 'txtReceiveMsgByEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmMsgManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw IllegalStateException.
    this.target = null;

    target.btnReceiveMsgByPhone = null;
    target.btnReceiveMsgByEmail = null;
    target.txtReceiveMsgByEmail = null;
  }
}
