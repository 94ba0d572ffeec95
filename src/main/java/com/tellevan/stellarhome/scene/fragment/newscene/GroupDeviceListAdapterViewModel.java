/*
 * Builds the adapter data for a room's device list. It takes the room's device LiveData list from
 * a DeviceController and passes it through OnlineFirstSorter. It then drops devices whose
 * connection is "ble", sorts the rest by name and hands the result to the base AdapterViewModel.
 * The controller reports errors into the error LiveData that this class exposes to subclasses.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.AdapterViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.util.OnlineFirstSorter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GroupDeviceListAdapterViewModel extends AdapterViewModel<TellevanDevice> {


    protected MutableLiveData<String> mErrorMsgLiveData = new MutableLiveData<>();
    private DeviceController mDeviceController;
    private MutableLiveData<String> targetDeviceSnLiveData;

    public GroupDeviceListAdapterViewModel() {
        mDeviceController = new DeviceController<TellevanDevice>(mErrorMsgLiveData);
        targetDeviceSnLiveData = new MutableLiveData<>();
        targetDeviceSnLiveData.setValue("");
    }

    public void setRoomId(int id) {
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> roomLightDeviceLiveData = mDeviceController.getRoomLightDeviceLiveData(id);
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> sort = OnlineFirstSorter.sort(roomLightDeviceLiveData);
        List<MutableLiveData<TellevanDevice>> value = sort.getValue();
        // An explicit Iterator is used because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<MutableLiveData<TellevanDevice>> iterator = value.iterator();

        while (iterator.hasNext()) {
            MutableLiveData<TellevanDevice> next = iterator.next();
            //去掉未配置的设备
            TellevanDevice tellevanDevice = next.getValue();
            // With the constant first, a null connection does not throw; such devices stay in the
            // list.
            if ("ble".equals(tellevanDevice.getConnection())) {
                iterator.remove();
            }
        }
        // Name order replaces the order from OnlineFirstSorter.sort. A null name throws here.
        Collections.sort(value, new java.util.Comparator<MutableLiveData<TellevanDevice>>() {
            @Override
            public int compare(MutableLiveData<TellevanDevice> o1, MutableLiveData<TellevanDevice> o2) {
                return o1.getValue().getName().compareTo(o2.getValue().getName());
            }
        });
        // Setting the edited list back on the sorted LiveData notifies its observers of the
        // removals and the new order in one update.
        sort.setValue(value);
        setAdapterLiveData(sort);
    }
}
