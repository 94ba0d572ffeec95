/*
 * Supplies device rows for a voice command list to BaseRecyclerViewAdapter, which gets the
 * inflater and the click listener; this class keeps only the device list.
 */
package com.tellevan.stellarhome.device.detail.gateway.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.detail.gateway.view.viewhold.GatewayVoliceCommandViewHolder;

import java.util.List;

public class GatewayVoiceCommandAdapter extends BaseRecyclerViewAdapter<GatewayVoliceCommandViewHolder, TellevanDevice> {
    private List<TellevanDevice> devicelist;

    public GatewayVoiceCommandAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> dataClickListener) {
        super(inflater, dataClickListener);
    }

    @Override
    public TellevanDevice getData(int position) {
        // Valid only after resetData has set a list; with no list getItemCount reports 0, so no
        // row is requested.
        return devicelist.get(position);
    }

    @Override
    public int getItemCount() {
        return (devicelist != null) ? devicelist.size() : 0;
    }

    public void resetData(List<TellevanDevice> data){
        // The list is held by reference; notifyDataSetChanged rebinds all rows.
        this.devicelist = data;
        notifyDataSetChanged();
    }


}
