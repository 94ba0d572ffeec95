/*
 * Carries what is known about one Wi-Fi device being added: its SSID, a serial number, and a
 * Single that emits a Light. Under RxJava a Single does nothing until it is subscribed.
 */
package com.tellevan.stellarhome.device.adddevice.data;

import io.reactivex.Single;

import lite.impl.bean.Light;

public class WifiDeviceAddBean {

    Single<Light> addWifiDeviceSingle;
    String deviceSSID;
    String SN;

    public Single<Light> getAddWifiDeviceSingle() {
        return addWifiDeviceSingle;
    }

    public void setAddWifiDeviceSingle(Single<Light> addWifiDeviceSingle) {
        this.addWifiDeviceSingle = addWifiDeviceSingle;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    /**
     * Only the SSID is set here. The Single and SN stay null until their setters are called.
     */
    public WifiDeviceAddBean(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }
}
