/*
 * Thin facade for the smart-rule screens. Each request method forwards straight to a static
 * SmartModel call, and the outcome arrives later through the response callback passed in. The
 * constructor takes the three LiveData fields from the SmartInfoStore singleton, so every
 * controller instance reads and writes the same shared maps and set rather than its own copies.
 */
package com.tellevan.stellarhome.smart.controller;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.smart.entity.SmartInfoStore;
import com.tellevan.stellarhome.smart.model.SmartModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SmartController<T extends Smart> implements Serializable {

    MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData;
    MutableLiveData<LinkedHashMap<String, Smart>> smartListMapDisplayLiveData;
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;
    SmartInfoStore smartInfoStore;

    /**
     * If this is the first code to touch SmartInfoStore, it must run on the main thread, because
     * that store's constructor calls LiveData.setValue.
     */
    public SmartController() {
        smartInfoStore = SmartInfoStore.get();
        smartListMapLiveData = smartInfoStore.getSmartListMapLiveData();
        smartListMapDisplayLiveData = smartInfoStore.getSmartListMapDisplayLiveData();
        checkedDeviceSnMap = smartInfoStore.getCheckedDeviceSnMap();
    }

    /**
     * Fires the list request and returns at once; the list is delivered to response and is not
     * stored here.
     */
    public void requestSmartList(ListNetResponse<Smart> response) {
        SmartModel.requestSmart(response);
    }

    public void removeSmart(DataNetResponse<String> dataNetResponse, String snId){
        SmartModel.removeSmart(dataNetResponse, snId);
    }

    public void updateSmart(Smart smart, String smartId, DataNetResponse<Smart> dataNetResponse) {
        SmartModel.updateSmart(smart, smartId, dataNetResponse);
    }

    public void addSmart(Smart smart, DataNetResponse<String> response){
        SmartModel.addSmart(smart, response);
    }

    /**
     * Enable and disable differ only in the endpoint that SmartModel posts to; smartId is placed
     * in that endpoint's path.
     */
    public void executeSmartDisable(DataNetResponse<SuccessData> response, String smartId) {
        SmartModel.executeSmartDisable(response, smartId);
    }

    public void executeSmartEnable(DataNetResponse<SuccessData> response, String smartId) {
        SmartModel.executeSmartEnable(response, smartId);
    }

    /**
     * Built from the display map rather than smartListMapLiveData, in that map's insertion order;
     * returns null if the display map holds no value.
     */
    public List<Smart> getSmartList() {
        return smartInfoStore.getSmartList();
    }

    public MutableLiveData<LinkedHashMap<String, Smart>> getSmartListMapLiveData() {
        return smartListMapLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, Smart>> getSmartListMapDisplayLiveData() {
        return smartListMapDisplayLiveData;
    }

    public SmartInfoStore getSmartInfoStore() {
        return smartInfoStore;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnMap() {
        return checkedDeviceSnMap;
    }
}
