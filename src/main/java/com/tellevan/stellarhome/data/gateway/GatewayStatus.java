/*
 * Extends the common device status with a network key and an availability flag as the client sees
 * it. It is built either from status JSON or from just an sn string.
 */
package com.tellevan.stellarhome.data.gateway;

import com.tellevan.stellarhome.data.DeviceStatus;

import org.json.JSONObject;

public class GatewayStatus extends DeviceStatus {
    boolean isAvailable;//客户端看到是否有网
    String netkey;

    public GatewayStatus(JSONObject status) {
        super(status);
    }

    public GatewayStatus(String sn) {
        super(sn);
    }

    public void setNetkey(String netKey) {
        this.netkey = netKey;
    }

    public String getNetkey() {
        return netkey;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public boolean isAvailable() {
        return isAvailable;
    }
}
