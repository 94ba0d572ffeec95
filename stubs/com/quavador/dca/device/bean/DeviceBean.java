/*
 * Stand-in for the voice-platform DCA SDK's DeviceBean (vendor SDK, not available): the device
 * described in a bind request.
 */
package com.quavador.dca.device.bean;

public class DeviceBean {
    private String deviceName;
    private String deviceAlias;
    private String deviceType;
    private String productId;
    private String deviceInfo;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
