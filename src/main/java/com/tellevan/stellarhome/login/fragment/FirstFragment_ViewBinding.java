/*
 * Connects FirstFragment to its inflated layout. The constructor finds the two TextViews and
 * assigns them to the fragment's fields. It then attaches click listeners that call the fragment's
 * three handlers, and unbind reverses all of this. Each clickable view is kept in a field so that
 * unbind can remove its listener.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  private View thirdLoginView;

  private View loginView;

  private View registerView;

  public FirstFragment_ViewBinding(final FirstFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the given field if the id is
    // absent or the view has another type, so a layout mismatch fails at bind time.
    target.btnThirdPartIcon = Utils.findRequiredViewAsType(source, R.id.btn_third_part_icon, "field 'btnThirdPartIcon'", TextView.class);
    View view;
    // btn_third_login is looked up once and serves both as the bound field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_third_login, "field 'btnThirdLogin' and method 'onThirdLoginClick'");
    target.btnThirdLogin = Utils.castView(view, R.id.btn_third_login, "field 'btnThirdLogin'", TextView.class);
    thirdLoginView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next loop pass, so a
    // double tap cannot start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirstFragment target = this.target;
    // A second unbind throws, because the first call nulls target before clearing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnThirdPartIcon = null;
    target.btnThirdLogin = null;

    // Removing the listeners stops the views from holding references to the fragment through the
    // anonymous classes.
    thirdLoginView.setOnClickListener(null);
    thirdLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
