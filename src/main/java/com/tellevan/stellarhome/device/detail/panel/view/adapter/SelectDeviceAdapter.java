/*
 * Lists light devices, each held in its own MutableLiveData, as SelectDeviceViewHolder rows. The
 * base adapter is typed on TellevanDevice, so each row's data is the LightDevice unwrapped from
 * its holder.
 */
package com.tellevan.stellarhome.device.detail.panel.view.adapter;

import android.view.LayoutInflater;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.panel.view.viewholder.SelectDeviceViewHolder;

import java.util.List;

public class SelectDeviceAdapter extends BaseRecyclerViewAdapter<SelectDeviceViewHolder,TellevanDevice> {

    private List<MutableLiveData<LightDevice>> sceneList;
    public SelectDeviceAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> dataClickListener) {
        super(inflater, dataClickListener);
    }


    @Override
    public TellevanDevice getData(int position) {
        // Returns the value each holder has at the time of the call, which is null if that holder
        // was never given one.
        return sceneList.get(position).getValue();
    }

    @Override
    public int getItemCount() {
        return sceneList!=null?sceneList.size():0;
    }


    /**
     * Stores the list of holders by reference and redraws all rows. Nothing here observes the
     * holders, so a changed value needs another refresh.
     */
    public void resetData(List<MutableLiveData<LightDevice>> sceneList) {
        this.sceneList = sceneList;
        notifyDataSetChanged();
    }
}
