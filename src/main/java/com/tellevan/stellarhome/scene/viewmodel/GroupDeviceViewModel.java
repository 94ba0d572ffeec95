/*
 * Holds a list of device strings for screen code to observe, starting from an empty list.
 */
package com.tellevan.stellarhome.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceViewModel extends BaseViewModel<List<Scene>> {
    private MutableLiveData<List<String>> deviceSnListLiveData = new MutableLiveData<>();

    public GroupDeviceViewModel() {
        // setValue makes the empty list readable as soon as construction ends.
        deviceSnListLiveData.setValue(new ArrayList<>());
    }

    public MutableLiveData<List<String>> getDeviceSnListLiveData() {
        return  deviceSnListLiveData;
    }

    public void setDeviceSnListLiveData(List<String> list) {
        // postValue delivers the list later on the main thread, so a getValue straight after this
        // call can still return the previous list, and after several quick posts observers may see
        // only the last one.
        deviceSnListLiveData.postValue(list);
    }

    @Override
    public LiveData<List<Scene>> onCreateMainLiveData() {
        return null;
    }

    @Override
    protected void onMainLiveDataValueChanged(List<Scene> scenes) {

    }
}
