/*
 * Keeps the list of items for creating a light stream as observable state. The constructor seeds
 * it with an empty list so observers get a non-null value at once, and requestCreateStreamList
 * asks LightStreamModel for the list and replaces the value with the result.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.device.detail.lightStream.model.LightStreamModel;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CreateStreamViewModel extends ViewModel {
    List<SmartItemEntity> list = new ArrayList<>();
    public final MutableLiveData<List<SmartItemEntity>> mLightStatus = new MutableLiveData<>();

    public CreateStreamViewModel() {
        mLightStatus.setValue(list);
    }

    public void requestCreateStreamList() {
        LightStreamModel.requestCreateStreamList(new INetResponse<List<SmartItemEntity>>() {
            @Override
            public void dataResponse(int code, List<SmartItemEntity> data) {
                // postValue can be called from any thread. The error callback does nothing, so on
                // failure observers keep the last list.
                mLightStatus.postValue(data);
            }

            @Override
            public void errorResponse(int code, String message) {

            }
        });
    }
}
