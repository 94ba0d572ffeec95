/*
 * Finds the other light devices that share a room with a set of active devices, identified by
 * serial number. Each active serial is looked up in DeviceDataManager to collect its room id. The
 * search goes on only when every active device sits in one room and that room holds more entries
 * than there are active devices. It then returns the room's LightDevice entries whose serial is
 * not active; every early exit returns an empty list.
 */
package com.tellevan.stellarhome.util;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestOtherDeviceUtil {

    public static List<LightDevice> getRestOtherDevice(List<String> activeSn, List<DeviceAction> hasMap) {
        List<LightDevice> list = new ArrayList<>();
        // Keyed by room id, so devices in the same room collapse into one entry; for example,
        // serials in rooms 3, 3 and 3 give a map of size 1.
        Map<Integer, Object> map=new HashMap<>();
        int rid=0;
        for (String sn : activeSn) {
            TellevanDevice deviceInfo = DeviceDataManager.get().getDeviceInfo(sn).getValue();
            rid=deviceInfo.getRoomId();
            Object room=deviceInfo.getRoom();
            map.put(rid,room);
        }
        // An empty activeSn gives size 0 and devices spread over two or more rooms give size 2 or
        // more, and both return the empty list; when size is 1, rid from the last loop pass is
        // that single room.
        if(map.size()!=1){
            return list;
        }
        List<MutableLiveData<TellevanDevice>> roomLightList= DeviceDataManager.get().getRoomLightList(rid).getValue();
        // Equal counts are taken to mean the room has no devices beyond the active ones.
        if(roomLightList.size()==activeSn.size()){
            return list;
        }
        for (MutableLiveData<TellevanDevice> tellevanDeviceMutableLiveData : roomLightList) {
            // The instanceof test also skips entries whose LiveData value is null.
            if(tellevanDeviceMutableLiveData.getValue() instanceof LightDevice && !activeSn.contains(tellevanDeviceMutableLiveData.getValue().getSn())){
                list.add((LightDevice) tellevanDeviceMutableLiveData.getValue());
            }
        }
        return list;
    }

}
