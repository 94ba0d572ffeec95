/*
 * ViewModel front for gateway skill queries. It creates its own GatewaySkillController and
 * forwards querySkillDetails to it, so results reach the caller's IDataBinder rather than a
 * LiveData. The entity LiveData it exposes is the controller's instance, captured in the
 * constructor.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.base.IDataBinder;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.GatewayDUISkillEntity;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;

import java.util.List;

public class GatewaySkillModel extends BaseViewModel<GatewayDevice> {

    GatewaySkillController gatewaySkillController;

    MutableLiveData<GatewayDUISkillEntity> entityLiveData;

    public GatewaySkillModel() {
        this.gatewaySkillController = new GatewaySkillController();
        this.entityLiveData = this.gatewaySkillController.getEntityLiveData();
    }

    public void querySkillDetails(String productId, String skillId, IDataBinder<List<String>> iDataBinder) {
        this.gatewaySkillController.querySkillDetails(productId, skillId, iDataBinder);
    }

    public MutableLiveData<GatewayDUISkillEntity> getEntityLiveData() {
        return entityLiveData;
    }

    @Override
    public LiveData<GatewayDevice> onCreateMainLiveData() {
        // No main LiveData is built; this model holds no gateway device data of its own.
        return null;
    }

    @Override
    protected void onMainLiveDataValueChanged(GatewayDevice data) {

    }
}
