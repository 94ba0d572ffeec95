/*
 * Connects ResetPasswordByCellphoneFragment to its inflated layout. The constructor looks up five
 * required views by id, stores them in the fragment's fields, and routes clicks on iv_back,
 * btn_login and change_way to the fragment's onViewClicked. The three clickable views are also
 * kept in this object so unbind can detach their listeners. unbind may run only once, and it
 * clears every field and listener the constructor set.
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

public class ResetPasswordByCellphoneFragment_ViewBinding implements Unbinder {
  private ResetPasswordByCellphoneFragment target;

  /**
   * These three fields hold btn_login, change_way and iv_back, in declaration order, so unbind can
   * remove each one's listener.
   */
  private View view2131296396;

  private View view2131296440;

  private View view2131296712;

  public ResetPasswordByCellphoneFragment_ViewBinding(
      final ResetPasswordByCellphoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from source, and
    // castView throws when the view is of another type, so a layout mismatch fails here at bind
    // time and the message names the field.
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296712 = view;
    // The debouncing listener ignores a rapid repeat tap, so one quick press produces one
    // onViewClicked call.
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
    ResetPasswordByCellphoneFragment target = this.target;
    // this.target is nulled right after this check, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMsg = null;
    target.ivBack = null;
    target.mAccount = null;
    target.btnLogin = null;
    target.changeWay = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
