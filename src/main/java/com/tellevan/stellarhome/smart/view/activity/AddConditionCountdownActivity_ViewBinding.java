/*
 * ButterKnife binding that fills the activity's wheelView and btn_confirm fields. It routes clicks
 * on the confirm button to addDevice and clicks on the back control to back, using debouncing
 * listeners that drop rapid repeat taps. unbind detaches both listeners and clears the fields; a
 * second call throws IllegalStateException.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.tellevan.stellarhome.R;

public class AddConditionCountdownActivity_ViewBinding implements Unbinder {
  private AddConditionCountdownActivity target;

  private View btnConfirmView;

  private View ivBackView;

  public AddConditionCountdownActivity_ViewBinding(AddConditionCountdownActivity target) {
    // Looks views up from the window's decor view, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AddConditionCountdownActivity_ViewBinding(final AddConditionCountdownActivity target,
      View source) {
    this.target = target;

    View view;
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'addDevice'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDevice();
      }
    });
    // Only a click handler is bound here; the back view is kept in ivBackView just so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_activity_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AddConditionCountdownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;
    target.btn_confirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
