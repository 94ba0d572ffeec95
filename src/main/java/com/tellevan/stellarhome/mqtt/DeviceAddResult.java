package com.tellevan.stellarhome.mqtt;

/**
 * Outcome of adding one device: code 200 is success and then carries the new device's sn.
 */
public class DeviceAddResult {
    private int code;
    private String message;
    private String deviceSn;

    public DeviceAddResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DeviceAddResult(int code, String message, String deviceSn) {
        this(code, message);
        this.deviceSn = deviceSn;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public String getDeviceSn() {
        return deviceSn;
    }
}
