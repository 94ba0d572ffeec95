/*
 * Backs a recycler list for SelectDeviceViewHolder whose rows are LightDevice values wrapped in
 * MutableLiveData. Each lookup unwraps the current value at bind time, so rows go out as
 * TellevanDevice while the caller keeps the wrappers.
 */
package com.tellevan.stellarhome.smart.view.adapter;

import android.view.LayoutInflater;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.smart.view.viewholder.SelectDeviceViewHolder;

import java.util.List;

/**
 * Rows are LightDevice values held in MutableLiveData wrappers and handed out as TellevanDevice.
 */
public class SelectDeviceAdapter extends BaseRecyclerViewAdapter<SelectDeviceViewHolder, TellevanDevice> {


    public SelectDeviceAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> dataClickListener){
        super(inflater, dataClickListener);
    }
    /**
     * Null until resetData runs. The value each element holds can change between binds without a
     * new resetData.
     */
    private List<MutableLiveData<LightDevice>> sceneList;



    @Override
    public TellevanDevice getData(int position) {
        // Returns whatever the wrapper holds now, or null if it has never been given a value, so a
        // row can be bound with a null device.
        return sceneList.get(position).getValue();
    }

    @Override
    public int getItemCount() {
        if(sceneList != null) {
            return sceneList.size();
        }else {
            return 0;
        }
    }

    public void resetData(List<MutableLiveData<LightDevice>> sceneList) {
        this.sceneList = sceneList;
        notifyDataSetChanged();
    }
}
