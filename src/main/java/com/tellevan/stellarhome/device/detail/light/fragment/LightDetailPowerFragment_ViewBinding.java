/*
 * Binds the three views that LightDetailPowerFragment reads (the power status text, the Bluetooth
 * hint text and the connect container) from the inflated layout into its fields, and clears them
 * on unbind. Any missing id makes construction fail.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class LightDetailPowerFragment_ViewBinding implements Unbinder {
    private LightDetailPowerFragment target;

    public LightDetailPowerFragment_ViewBinding(LightDetailPowerFragment target, View source) {
        this.target = target;

        target.tvLightPowerStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_power_status, "field 'tvLightPowerStatus'", TextView.class);
        target.tvBleHintContent = Utils.findRequiredViewAsType(source, R.id.tv_ble_hint_content, "field 'tvBleHintContent'", TextView.class);
        target.clBleConnect = Utils.findRequiredViewAsType(source, R.id.cons_ble_connect, "field 'clBleConnect'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LightDetailPowerFragment target = this.target;
        // A second unbind throws here, because the first one set target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLightPowerStatus = null;
        target.tvBleHintContent = null;
        target.clBleConnect = null;
    }
}
