/*
 * Gives panel screens one object for panel-button state and server calls. The constructor takes
 * the three LiveData holders from the PanelInfoStore singleton. Every controller therefore shares
 * the same button map, checked-device set and action groups with the store and with each other.
 * The four request methods pass their arguments unchanged to the application's data store, which
 * answers through the response callback the caller supplies.
 */
package com.tellevan.stellarhome.device.detail.panel.controller;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.device.detail.panel.entity.PanelInfoStore;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PanelController implements Serializable {
    PanelInfoStore mPanelInfoStore;
    //所有面板按钮，使用map,key为按钮的id
    MutableLiveData<Map<Integer, PanelButton>> allPanelButtonLiveData;
    //当前选中的设备Set
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;
    //按按钮ID分组的Action组
    MutableLiveData<ConcurrentHashMap<Integer, List<? extends Action>>> group;

    public PanelController() {
        // Fetching the holders once is enough, because the store's getters return the same
        // LiveData instances its constructor created. A value posted through any controller is
        // visible to all of them.
        mPanelInfoStore = PanelInfoStore.get();
        allPanelButtonLiveData = mPanelInfoStore.getAllPanelButtonLiveData();
        checkedDeviceSnMap = mPanelInfoStore.getCheckedDeviceSnMap();
        group = mPanelInfoStore.getGroup();
    }

    /**
     * Loads the current configuration of one button of the panel with serial sn; the result
     * arrives in dataNetResponse.
     */
    public void requestButtonFuncBySnAndButtonId(String sn, int button, DataNetResponse<PanelButton> dataNetResponse) {
        TellevanApplication.get().getTellevanDataInfoStore().requestButtonFuncBySnAndButtonId(sn, button, dataNetResponse);
    }

    /**
     * Asks for the button's function to be run now; the reply is a list of SuccessData.
     */
    public void exeButtonFuncBySnAndButtonId(String sn, int button, ListNetResponse<SuccessData> dataListNetResponse) {
        TellevanApplication.get().getTellevanDataInfoStore().exeButtonFuncBySnAndButtonId(sn, button, dataListNetResponse);
    }

    /**
     * Uploads panelButton as the new configuration of that button; the reply carries a
     * PanelButton.
     */
    public void updateButtonFuncBySnAndButtonId(String sn, int button, PanelButton panelButton, DataNetResponse<PanelButton> dataNetResponse) {
        TellevanApplication.get().getTellevanDataInfoStore().updateButtonFuncBySnAndButtonId(sn, button, panelButton, dataNetResponse);
    }

    /**
     * Loads every button configuration of the panel at once, as a list.
     */
    public void requestPanelAllFuncBySn(String sn, ListNetResponse<PanelButton> dataNetResponse) {
        TellevanApplication.get().getTellevanDataInfoStore().requestPanelAllFuncBySn(sn, dataNetResponse);
    }

    //获取所有面板按钮
    public MutableLiveData<Map<Integer, PanelButton>> getAllPanelButtonLiveData() {
        return allPanelButtonLiveData;
    }

    public MutableLiveData<ConcurrentHashMap<Integer, List<? extends Action>>> getGroup() {
        return group;
    }

    //获取已经选择了的设备SN
    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnMap() {
        return checkedDeviceSnMap;
    }
}
