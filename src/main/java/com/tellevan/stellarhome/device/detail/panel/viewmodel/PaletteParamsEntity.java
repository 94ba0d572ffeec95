/*
 * Plain Serializable holder bundling a list of LightDevice, a device serial string, a panel button
 * index, group and room ids, and an OnPreviewColorCallback. Each value is exposed through a getter
 * and setter with no checks or copying.
 */
package com.tellevan.stellarhome.device.detail.panel.viewmodel;

import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.panel.interfaces.OnPreviewColorCallback;

import java.io.Serializable;
import java.util.List;

public class PaletteParamsEntity implements Serializable {
    /**
     * Stays null until setLightDevices is called; the setter keeps the caller's list reference, so
     * later changes to that list show through.
     */
    private List<LightDevice> lightDevices;
    private String            DEVICE_SN        = null;
    /**
     * The three ints default to 0, and the serial and callback stay null, until their setters run.
     */
    private int               PANEL_BTN_INDEX  = 0;
    private int               GROUP_ID         = 0;
    private int               ROOM_ID          = 0;
    private OnPreviewColorCallback callback = null;

    public void setDEVICE_SN(String DEVICE_SN) {
        this.DEVICE_SN = DEVICE_SN;
    }

    public void setPANEL_BTN_INDEX(int PANEL_BTN_INDEX) {
        this.PANEL_BTN_INDEX = PANEL_BTN_INDEX;
    }

    public void setGROUP_ID(int GROUP_ID) {
        this.GROUP_ID = GROUP_ID;
    }

    public void setROOM_ID(int ROOM_ID) {
        this.ROOM_ID = ROOM_ID;
    }

    public String getDEVICE_SN() {
        return DEVICE_SN;
    }

    public int getPANEL_BTN_INDEX() {
        return PANEL_BTN_INDEX;
    }

    public int getGROUP_ID() {
        return GROUP_ID;
    }

    public int getROOM_ID() {
        return ROOM_ID;
    }

    public void setLightDevices(List<LightDevice> lightDevices) {
        this.lightDevices = lightDevices;
    }

    public void setCallback(OnPreviewColorCallback callback) {
        this.callback = callback;
    }

    public OnPreviewColorCallback getCallback() {
        return callback;
    }

    public List<LightDevice> getLightDevices() {
        return lightDevices;
    }
}
