/*
 * Backs a recycler list of TellevanDevice rows drawn by GroupDeviceViewHolder, and passes the
 * inflater and row click listener up to BaseRecyclerViewAdapter. The row count and each row's data
 * both read the one list last given to resetData, which also redraws every row.
 */
package com.tellevan.stellarhome.smart.view.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.smart.view.viewholder.GroupDeviceViewHolder;

import java.util.List;

/**
 * Lists TellevanDevice rows through GroupDeviceViewHolder. Rows come only from the list given to
 * resetData.
 */
public class GorupDeviceAdapter extends BaseRecyclerViewAdapter<GroupDeviceViewHolder, TellevanDevice> {


    public  GorupDeviceAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> dataClickListener){
        super(inflater, dataClickListener);
    }
    private List<TellevanDevice> tellevanDeviceList;

    @Override
    public TellevanDevice getData(int position) {
        // There is no null check because, until resetData supplies a list, getItemCount reports 0
        // and so no position should be asked for.
        return tellevanDeviceList.get(position);
    }

    @Override
    public int getItemCount() {
        if(tellevanDeviceList != null) {
            return tellevanDeviceList.size();
        }else {
            return 0;
        }
    }

    public void resetData(List<TellevanDevice> tellevanDeviceList) {
        // Keeps the caller's list itself, not a copy, so later edits to it show only after another
        // notify. Null empties the view.
        this.tellevanDeviceList = tellevanDeviceList;
        notifyDataSetChanged();
    }
}
