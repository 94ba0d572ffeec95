/*
 * Lists light presets as LightDeviceDetailPresetViewHolder rows, reading each row's data by
 * position from the list last handed to resetData and passing the click listener to the base
 * adapter.
 */
package com.tellevan.stellarhome.device.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.light.LightPreset;
import com.tellevan.stellarhome.device.detail.light.viewhold.LightDeviceDetailPresetViewHolder;

import java.util.List;

public class InternalModeAdapter extends BaseRecyclerViewAdapter<LightDeviceDetailPresetViewHolder, LightPreset> {


    /**
     * Stays null until resetData is first called, and getItemCount reports 0 in that case.
     */
    private List<LightPreset> lightPresetList;

    public InternalModeAdapter(LayoutInflater inflater, IDataClickListener<LightPreset> dataClickListener) {
        super(inflater, dataClickListener);
    }


    @Override
    public LightPreset getData(int position) {
        return lightPresetList.get(position);
    }

    @Override
    public int getItemCount() {
        return lightPresetList != null ? lightPresetList.size() : 0;
    }

    @Override
    protected LightDeviceDetailPresetViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new LightDeviceDetailPresetViewHolder(inflater, parent);
    }


    public void resetData(List<LightPreset> list) {
        // The caller's list is kept by reference, so later edits to it reach the view only after
        // another resetData or notify call.
        this.lightPresetList = list;
        notifyDataSetChanged();
    }
}
