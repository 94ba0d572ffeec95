/*
 * Reorders a LiveData list of device LiveData entries into a new LiveData. Online devices come
 * first in their original order, followed by offline devices in reverse order. For example, [A
 * online, B offline, C online, D offline] becomes [A, C, D, B]. Entries whose value is null are
 * dropped, a null list gives an empty one, the input is left unchanged, and the same inner
 * LiveData objects are reused.
 */
package com.tellevan.stellarhome.util;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.TellevanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineFirstSorter {

    public static <T extends TellevanDevice> MutableLiveData<List<MutableLiveData<T>>> sort(MutableLiveData<List<MutableLiveData<T>>> listMutableLiveData) {
        // LiveData.setValue must be called on the main thread, so sort must be called on it too.
        MutableLiveData<List<MutableLiveData<T>>> so = new MutableLiveData<>();
        so.setValue(new ArrayList<>());
        MutableLiveData<List<MutableLiveData<T>>> s = new MutableLiveData<>();
        s.setValue(new ArrayList<>());
        List<MutableLiveData<T>> lightDevices = listMutableLiveData.getValue();
        if (lightDevices!=null){
            for (MutableLiveData<T> lightDeviceMutableLiveData : lightDevices){
                T value = lightDeviceMutableLiveData.getValue();
                if (value!=null){
                    if (value.isOnLine()){
                        so.getValue().add(lightDeviceMutableLiveData);
                    }
                }
            }

            for (MutableLiveData<T> lightDeviceMutableLiveData : lightDevices){
                T value = lightDeviceMutableLiveData.getValue();
                if (value!=null){
                    if (!value.isOnLine()){
                        s.getValue().add(lightDeviceMutableLiveData);
                    }
                }
            }

            // Only the offline group is reversed, and it is reversed before being appended after
            // the online devices.
            Collections.reverse(s.getValue());
            so.getValue().addAll(s.getValue());
        }
        return so;
    }
}
