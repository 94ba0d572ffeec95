package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * State shared by all devices: the serial number and the online flag.
 */
public class DeviceStatus extends BaseJsonData {
    private String sn;  //序列号
    private boolean online; //是否在线

    public DeviceStatus(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * An empty status for this serial number, offline until told otherwise.
     */
    public DeviceStatus(String sn) {
        this.sn = sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
