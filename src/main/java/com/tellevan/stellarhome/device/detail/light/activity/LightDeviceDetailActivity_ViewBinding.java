/*
 * Binds the view fields of LightDeviceDetailActivity to the views with matching ids in its layout,
 * and clears them again in unbind.
 */
package com.tellevan.stellarhome.device.detail.light.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.LoadingTextView2;
import com.tellevan.stellarhome.util.SwitchLoadingView;

public class LightDeviceDetailActivity_ViewBinding implements Unbinder {
  private LightDeviceDetailActivity target;

  public LightDeviceDetailActivity_ViewBinding(LightDeviceDetailActivity target) {
    // Without an explicit root view, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LightDeviceDetailActivity_ViewBinding(LightDeviceDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name
    // goes into the error raised when the view is missing or of another type.
    target.tvTabPower = Utils.findRequiredViewAsType(source, R.id.tv_tab_power, "field 'tvTabPower'", ConstraintLayout.class);
    target.mSwitchLoadingView = Utils.findRequiredViewAsType(source, R.id.mSwitchLoadingView, "field 'mSwitchLoadingView'", SwitchLoadingView.class);
    target.tvTabBrightness = Utils.findRequiredViewAsType(source, R.id.tv_tab_brightness, "field 'tvTabBrightness'", TextView.class);
    target.tvTabColor = Utils.findRequiredViewAsType(source, R.id.tv_tab_color, "field 'tvTabColor'", TextView.class);
    target.tvTabStreamer = Utils.findRequiredViewAsType(source, R.id.tv_tab_streamer, "field 'tvTabStreamer'", TextView.class);
    target.tvTabPreset = Utils.findRequiredViewAsType(source, R.id.tv_tab_preset, "field 'tvTabPreset'", TextView.class);
    target.tvTabMonitor = Utils.findRequiredViewAsType(source, R.id.tv_tab_monitor, "field 'tvTabMonitor'", TextView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.tvTabCountdown = Utils.findRequiredViewAsType(source, R.id.tv_tab_countdown, "field 'tvTabCountdown'", TextView.class);
    target.chrysanthemum_loading = Utils.findRequiredViewAsType(source, R.id.chrysanthemum_loading, "field 'chrysanthemum_loading'", LoadingTextView2.class);
  }

  @Override
  public void unbind() {
    LightDeviceDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbound.
    target.tvTabPower = null;
    target.mSwitchLoadingView = null;
    target.tvTabBrightness = null;
    target.tvTabColor = null;
    target.tvTabStreamer = null;
    target.tvTabPreset = null;
    target.tvTabMonitor = null;
    target.tv_switch = null;
    target.tvTabCountdown = null;
    target.chrysanthemum_loading = null;
  }
}
