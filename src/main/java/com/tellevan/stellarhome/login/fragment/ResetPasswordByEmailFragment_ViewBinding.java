/*
 * Binds ResetPasswordByEmailFragment to its layout. It resolves five required views into the
 * fragment's fields and sends clicks on the back arrow, the confirm button and the change_way link
 * to onViewClicked. References to those three clickable views are kept so unbind can detach their
 * listeners. After one unbind, the fields and listeners are cleared and any further call throws.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class ResetPasswordByEmailFragment_ViewBinding implements Unbinder {
  private ResetPasswordByEmailFragment target;

  /**
   * These fields hold btn_login, change_way and iv_back, in declaration order, and exist only so
   * unbind can remove their listeners.
   */
  private View view2131296396;

  private View view2131296440;

  private View view2131296712;

  public ResetPasswordByEmailFragment_ViewBinding(final ResetPasswordByEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here with the field name in the message, so
    // the error appears when the view is created and not on first use.
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296712 = view;
    // Each debounced listener ignores a second tap that arrives in quick succession, so one
    // request is sent per press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.ce_account, "field 'mAccount'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_way, "field 'changeWay' and method 'onViewClicked'");
    target.changeWay = Utils.castView(view, R.id.change_way, "field 'changeWay'", TextView.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordByEmailFragment target = this.target;
    // Throwing on a repeated call keeps unbind single-use, because target is cleared on the first
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMsg = null;
    target.ivBack = null;
    target.mAccount = null;
    target.btnLogin = null;
    target.changeWay = null;

    // Clearing each listener releases the anonymous class holding the fragment, so the views no
    // longer reference it.
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
