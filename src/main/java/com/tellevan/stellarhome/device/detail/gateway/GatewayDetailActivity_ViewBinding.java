/*
 * Wires the activity's view fields to views found by id, and clears them again. The one-argument
 * constructor uses the window's decor view as the search root. Each lookup fails at once if the id
 * is absent or the view has another type. unbind nulls the target reference before clearing the
 * fields, so a second call throws IllegalStateException instead of touching the released activity.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
  private GatewayDetailActivity target;

  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target, View source) {
    this.target = target;

    // The field description passed here only feeds the error message for a missing or mistyped
    // view.
    target.tvWakeUpWord = Utils.findRequiredViewAsType(source, R.id.tv_gateway_wake_up_word, "field 'tvWakeUpWord'", TextView.class);
    target.tvBindDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_gateway_bind_devices_num, "field 'tvBindDevicesNum'", TextView.class);
    target.tvVoliceDefaultSkill = Utils.findRequiredViewAsType(source, R.id.tv_gateway_volice_skill, "field 'tvVoliceDefaultSkill'", TextView.class);
    target.clNoCommand = Utils.findRequiredViewAsType(source, R.id.cl_no_command, "field 'clNoCommand'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gateway_volice_command, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GatewayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWakeUpWord = null;
    target.tvBindDevicesNum = null;
    target.tvVoliceDefaultSkill = null;
    target.clNoCommand = null;
    target.recyclerView = null;
  }
}
