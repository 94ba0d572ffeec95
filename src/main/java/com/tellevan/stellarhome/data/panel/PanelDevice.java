/*
 * Models a wall panel device: its buttons, their count, the gateway serial and an online status.
 * The constructor forces the device type to "panel" after the superclass has handled the JSON. The
 * display methods answer from a status object that is created on first need.
 */
package com.tellevan.stellarhome.data.panel;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.DeviceStatus;
import com.tellevan.stellarhome.data.TellevanDevice;

import java.util.List;

import org.json.JSONObject;

public class PanelDevice extends TellevanDevice {
    /**
     * Stored on its own and not computed from buttons, so the two can differ unless both setters
     * are kept in step.
     */
    private int buttonCount;
    private PanelStatus panelStatus;
    private List<PanelButton> buttons;
    private String gatewaySn;
    public PanelDevice(JSONObject jsonObject) {
        super(jsonObject);
        setDeviceType("panel");
    }

    public void setPanelStatus(PanelStatus panelStatus) {
        this.panelStatus = panelStatus;
    }

    public void setButtonCount(int buttonCount) {
        this.buttonCount = buttonCount;
    }

    public void setButtons(List<PanelButton> buttons) {
        this.buttons = buttons;
    }

    public List<PanelButton> getButtons() {
        return buttons;
    }

    public PanelStatus getPanelStatus() {
        return panelStatus;
    }

    @Override
    public int getDiaplayStatusResId() {
        if(isOnLine()){
            return R.string.device_status_online;
        }else{
            return R.string.device_status_offline;
        }
    }

    @Override
    public boolean isOnLine() {
        return getDeviceStatus().isOnline();
    }

    /**
     * Creates a PanelStatus from the device's serial number the first time a status is asked for
     * and none has been set. Because of this, isOnLine and the display status never see null. A
     * later setPanelStatus replaces it.
     */
    public DeviceStatus getDeviceStatus() {
        if(panelStatus == null){
            panelStatus = new PanelStatus(getSn());
        }
        return panelStatus;
    }


    @Override
    public int getDisplayNameResId() {
        return R.string.device_name_panel;
    }

    public void setGatewaySn(String gatewaySn) {
        this.gatewaySn = gatewaySn;
    }

    public String getGatewaySn() {
        return gatewaySn;
    }

    public int getButtonCount() {
        return buttonCount;
    }
}
