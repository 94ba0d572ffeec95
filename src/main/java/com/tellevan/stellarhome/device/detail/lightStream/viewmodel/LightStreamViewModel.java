/*
 * Exposes one observable list of light-stream items that two requests share.
 * requestStreamRecommandList fetches it through LightStreamModel.requestLightStreamList, and
 * requestStreamCreatedList fetches it through requestLightStreamList2. Each success replaces the
 * whole list, so observers see whichever response was posted last. The constructor seeds an empty
 * list so observers never start from null.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.device.detail.lightStream.model.LightStreamModel;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LightStreamViewModel extends ViewModel {

    /**
     * Empty list used only as the starting value of mLightstreamlist.
     */
    List<SmartItemEntity> list = new ArrayList<>();
    public final MutableLiveData<List<SmartItemEntity>> mLightstreamlist = new MutableLiveData<>();

    public LightStreamViewModel() {
        mLightstreamlist.setValue(list);
    }

    public void requestStreamRecommandList(){
        LightStreamModel.requestLightStreamList(new INetResponse<List<SmartItemEntity>>() {
            @Override
            public void dataResponse(int code, List<SmartItemEntity> data) {
                // Replaces the list rather than merging into it, so switching between the two
                // requests never mixes their items.
                mLightstreamlist.postValue(data);
            }

            @Override
            public void errorResponse(int code, String message) {

            }
        });
    }

    public void requestStreamCreatedList(){
        LightStreamModel.requestLightStreamList2(new INetResponse<List<SmartItemEntity>>() {
            @Override
            public void dataResponse(int code, List<SmartItemEntity> data) {
                mLightstreamlist.postValue(data);
            }

            // Failures are ignored, so the list keeps whatever the previous request posted.
            @Override
            public void errorResponse(int code, String message) {

            }
        });
    }
}
