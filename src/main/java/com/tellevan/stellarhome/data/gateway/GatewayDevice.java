/*
 * Models a gateway device whose device type is set to "hub" by the JSON constructor. Its online
 * state and its display status text both come from an attached GatewayStatus, and a missing status
 * counts as offline. setGatewayStatus stores the status and also mirrors its JSON into the
 * inherited jsonObject under the key "jsonObject". getDeviceStatus creates a status keyed by
 * getSn() on first use.
 */
package com.tellevan.stellarhome.data.gateway;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.TellevanDevice;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayDevice extends TellevanDevice {
    private List<String> devicesList;
    private GatewayStatus gatewayStatus;

    public GatewayDevice() {
    }

    public GatewayDevice(JSONObject jsonObject) {
        super(jsonObject);
        setDeviceType("hub");
    }

    /**
     * Counts bound devices; a list that was never set yields 0 instead of throwing.
     */
    public int getBindDeviceNum() {
        return devicesList == null ? 0 : devicesList.size();
    }

    public List<String> getDevicesList() {
        return devicesList;
    }

    /**
     * Keeps the caller's list reference itself, so later edits to that list show through
     * getDevicesList and getBindDeviceNum.
     */
    public void addBindDeviceSnList(List<String> deviceSnList) {
        this.devicesList = deviceSnList;
    }

    @Override
    public boolean isOnLine() {
        if (gatewayStatus == null) {
            return false;
        }
        return gatewayStatus.isOnline();
    }

    @Override
    public int getDiaplayStatusResId() {
        if (isOnLine()) {
            return R.string.device_status_online;
        }
        return R.string.device_status_offline;
    }

    public void setGatewayStatus(GatewayStatus gatewayStatus) {
        this.gatewayStatus = gatewayStatus;
        try {
            if (jsonObject != null) {
                jsonObject.put("jsonObject", gatewayStatus.getJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. Once this has created the status, isOnLine reads that new object instead
     * of treating the gateway as offline for lack of a status.
     */
    public GatewayStatus getDeviceStatus() {
        if (gatewayStatus == null) {
            gatewayStatus = new GatewayStatus(getSn());
        }
        return gatewayStatus;
    }

    @Override
    public int getDisplayNameResId() {
        return R.string.device_name_gateway;
    }
}
