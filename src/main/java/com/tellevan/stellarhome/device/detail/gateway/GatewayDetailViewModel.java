/*
 * Turns a gateway's list of bound serials into LiveData lists for the UI. On each gateway update,
 * every serial is resolved through the device controller, then indexed by serial and grouped by
 * room. The groups are flattened into two published lists: all bound devices, and the lights among
 * them. The maps are rebuilt from scratch on each update, but the published lists are the same
 * instances, cleared and refilled each time, so observers hold references whose contents change on
 * the next update.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.base.viewmodel.BaseDeviceDetailViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GatewayDetailViewModel extends BaseDeviceDetailViewModel<GatewayDevice> {
    final Map<String, MutableLiveData<TellevanDevice>> mBindDeviceLiveDataMap = new HashMap<>();
    final Map<String, List<String>> mRoomDeviceMap = new HashMap<>();

    final List<MutableLiveData<TellevanDevice>> mBindDeviceList = new ArrayList<>();
    final List<MutableLiveData<TellevanDevice>> mBindLightDeviceList = new ArrayList<>();

    public final MutableLiveData<List<MutableLiveData<TellevanDevice>>> mBindLightDeviceListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<MutableLiveData<TellevanDevice>>> mBindDeviceListLiveData = new MutableLiveData<>();

    @Override
    protected void onMainLiveDataValueChanged(GatewayDevice data) {
        List<String> devicesName = data.getDevicesList();
        // A null or empty serial list leaves the maps and published lists as the last update left
        // them.
        if (devicesName != null && devicesName.size() > 0) {
            mBindDeviceLiveDataMap.clear();
            mRoomDeviceMap.clear();
            for(String deviceSn : devicesName) {
                MutableLiveData<TellevanDevice> deviceLiveData = mDeviceController.getDeviceInfo(deviceSn);
                addDeviceLiveData(deviceLiveData);
            }
            syncDeviceListFromMap();
        }
    }

    private void addDeviceLiveData(MutableLiveData<TellevanDevice> deviceLiveData) {
        if (deviceLiveData != null) {
            TellevanDevice device = deviceLiveData.getValue();
            if (device != null) {
                // A serial listed twice is stored once here but appended twice to its room list,
                // so it appears twice in the output lists.
                mBindDeviceLiveDataMap.put(device.getSn(), deviceLiveData);

                // A null room is a valid HashMap key, so devices without a room form their own
                // group.
                String room = device.getRoom();
                List<String> deviceList = mRoomDeviceMap.get(room);
                if (deviceList == null) {
                    deviceList = new ArrayList<>();
                    mRoomDeviceMap.put(room, deviceList);
                }
                deviceList.add(device.getSn());
            }
        }
    }

    private void syncDeviceListFromMap() {
        mBindLightDeviceList.clear();
        mBindDeviceList.clear();
        // Rooms come out in HashMap order, which is unspecified; only devices within one room keep
        // their insertion order.
        Iterator<Map.Entry<String, List<String>>> it = mRoomDeviceMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> roomEntry = it.next();
            List<String> roomDeviceList = roomEntry.getValue();
            for (String deviceSn : roomDeviceList) {
                // Every serial in a room list was put into this map in the same pass, so the
                // lookup finds an entry.
                MutableLiveData<TellevanDevice> deviceMutableLiveData = mBindDeviceLiveDataMap.get(deviceSn);
                TellevanDevice device = deviceMutableLiveData.getValue();
                if (device != null) {
                    if (device instanceof LightDevice)
                        mBindLightDeviceList.add(deviceMutableLiveData);
                    mBindDeviceList.add(deviceMutableLiveData);
                }
            }
        }
        mBindLightDeviceListLiveData.setValue(mBindLightDeviceList);
        mBindDeviceListLiveData.setValue(mBindDeviceList);
    }
}
