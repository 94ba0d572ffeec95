/*
 * Wires the radar fragment's seven view fields to views in the inflated layout and clears them
 * again. The constructor looks each id up with findRequiredViewAsType, which fails with a message
 * naming the field when a view is absent or of another type. unbind nulls every field so the
 * fragment keeps no view references.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class LightDetailRadarFragment_ViewBinding implements Unbinder {
  private LightDetailRadarFragment target;

  public LightDetailRadarFragment_ViewBinding(LightDetailRadarFragment target, View source) {
    this.target = target;

    target.ladarView = Utils.findRequiredViewAsType(source, R.id.ladarView, "field 'ladarView'", LadarView.class);
    target.cvDetection = Utils.findRequiredViewAsType(source, R.id.cv_detection, "field 'cvDetection'", CardView.class);
    target.tvDetection = Utils.findRequiredViewAsType(source, R.id.tv_detection, "field 'tvDetection'", TextView.class);
    target.ivMonitorVitalSigns = Utils.findRequiredViewAsType(source, R.id.iv_monitor_vital_signs, "field 'ivMonitorVitalSigns'", ImageView.class);
    target.tvTimeMonitor = Utils.findRequiredViewAsType(source, R.id.tv_runtime_monitor, "field 'tvTimeMonitor'", TextView.class);
    target.tvTimeMonitor2 = Utils.findRequiredViewAsType(source, R.id.tv_runtime_monitor2, "field 'tvTimeMonitor2'", TextView.class);
    target.ivMonitorLocation = Utils.findRequiredViewAsType(source, R.id.iv_monitor_location, "field 'ivMonitorLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    LightDetailRadarFragment target = this.target;
    // target is nulled right below, so a second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ladarView = null;
    target.cvDetection = null;
    target.tvDetection = null;
    target.ivMonitorVitalSigns = null;
    target.tvTimeMonitor = null;
    target.tvTimeMonitor2 = null;
    target.ivMonitorLocation = null;
  }
}
