/*
 * Process-wide singleton that owns the panel-button state shared by panel screens. It holds a map
 * from button id to PanelButton, an insertion-ordered set of checked device serials, and a map
 * from button id to that button's action list. get() creates the instance lazily, and callers
 * change state by setting values on the returned LiveData objects.
 */
package com.tellevan.stellarhome.device.detail.panel.entity;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.panel.PanelButton;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PanelInfoStore {
    private volatile static PanelInfoStore sSelf;
    //所有面板按钮，使用map,key为按钮的id
    MutableLiveData<Map<Integer, PanelButton>> allPanelButtonLiveData;
    //当前选中的设备Set
    private MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;
    //按按钮ID分组的Action组
    MutableLiveData<ConcurrentHashMap<Integer, List<? extends Action>>> group;

    public static PanelInfoStore get() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops a thread that was waiting from building a second instance; the volatile
        // field makes the finished object visible to other threads.
        if (sSelf == null) {
            synchronized (PanelInfoStore.class) {
                if (sSelf == null) {
                    sSelf = new PanelInfoStore();
                }
            }
        }
        return sSelf;
    }

    private PanelInfoStore() {
        allPanelButtonLiveData = new MutableLiveData<>();
        // postValue only delivers later on the main thread, so getValue() right after construction
        // can still return null for the map and the set. group is given no initial value at all.
        allPanelButtonLiveData.postValue(new HashMap<>());
        checkedDeviceSnMap = new MutableLiveData<>();
        checkedDeviceSnMap.postValue(new LinkedHashSet<>());
        group = new MutableLiveData<>();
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
