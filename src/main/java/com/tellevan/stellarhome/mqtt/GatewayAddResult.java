/*
 * Extends the device-add result with a gateway serial string and a BluetoothDevice; both stay null
 * until their setters run, while code and message go to the parent.
 */
package com.tellevan.stellarhome.mqtt;

import android.bluetooth.BluetoothDevice;

public class GatewayAddResult extends DeviceAddResult {

    private String gatewaySn;
    private BluetoothDevice device;

    public GatewayAddResult(int code, String msg) {
        super(code, msg);
    }

    public String getGatewaySn() {
        return gatewaySn;
    }

    public void setGatewaySn(String gatewaySn) {
        this.gatewaySn = gatewaySn;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }
}
