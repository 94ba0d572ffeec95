/*
 * Looks up the seven views of ThirdPartPasswordSetFragment by id, assigns them to its fields, and
 * nulls them again in unbind. It attaches no click listeners, so it keeps no view references of
 * its own.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class ThirdPartPasswordSetFragment_ViewBinding implements Unbinder {
  private ThirdPartPasswordSetFragment target;

  public ThirdPartPasswordSetFragment_ViewBinding(ThirdPartPasswordSetFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so a
    // mismatched layout fails as soon as the binding is created.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'btnBack'", ImageView.class);
    target.ivCheckMsgPush = Utils.findRequiredViewAsType(source, R.id.iv_check_msg_push, "field 'ivCheckMsgPush'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.ce_account, "field 'mAccount'", CustomEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.tvCheckMsgPush = Utils.findRequiredViewAsType(source, R.id.tv_check_msg_push, "field 'tvCheckMsgPush'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdPartPasswordSetFragment target = this.target;
    // target is nulled on the first call, so this check makes any second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.ivCheckMsgPush = null;
    target.tvTitle = null;
    target.tvErrorMsg = null;
    target.mAccount = null;
    target.btnLogin = null;
    target.tvCheckMsgPush = null;
  }
}
