/*
 * Process-wide singleton that owns the LiveData shared by SmartController instances: a full map of
 * smarts by key, a display map, and a set of checked device serial numbers. getSmartList flattens
 * the display map into a fresh list.
 */
package com.tellevan.stellarhome.smart.entity;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.smart.Smart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SmartInfoStore {
    //单例实现
    private static SmartInfoStore sSelf;

    private MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = new MutableLiveData<>();
    private MutableLiveData<LinkedHashMap<String, Smart>> smartListMapDisplayLiveData;
    private MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;


    /**
     * 获取单例存储对象
     *
     * @return .
     */
    public static SmartInfoStore get() {
        //优化线程安全
        if (sSelf == null) {
            synchronized (SmartInfoStore.class) {
                if (sSelf == null) {
                    sSelf = new SmartInfoStore();
                }
            }
        }
        return sSelf;
    }

    //第一步单例

    private SmartInfoStore() {
        //直接创建一个对象
        smartListMapLiveData.setValue(new LinkedHashMap<>());
        smartListMapDisplayLiveData = new MutableLiveData<>();
        smartListMapDisplayLiveData.setValue(new LinkedHashMap<>());
        checkedDeviceSnMap = new MutableLiveData<>();
        // postValue defers the update to the main thread, so getValue on this set can return null
        // until that task has run.
        checkedDeviceSnMap.postValue(new LinkedHashSet<>());

    }

    /**
     * Copies the display map's values, in insertion order, into a new list on each call; returns
     * null when the display map has no value.
     */
    public List<Smart> getSmartList() {
        LinkedHashMap<String, Smart> value = smartListMapDisplayLiveData.getValue();
        List<Smart> list = new ArrayList<>();
        if (value != null) {
            for (Smart smart : value.values()) {
                list.add(smart);
            }
            return list;
        } else {
            return null;
        }
    }

    public MutableLiveData<LinkedHashMap<String, Smart>> getSmartListMapLiveData() {
        return smartListMapLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, Smart>> getSmartListMapDisplayLiveData() {
        return smartListMapDisplayLiveData;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnMap() {
        return checkedDeviceSnMap;
    }
}
