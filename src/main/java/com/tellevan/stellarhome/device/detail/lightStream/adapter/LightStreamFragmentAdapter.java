/*
 * Shows a list of SmartItemEntity rows in LightStreamViewHolder. resetData swaps the list and
 * refreshes every row, and a null list counts as empty.
 */
package com.tellevan.stellarhome.device.detail.lightStream.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.viewholder.LightStreamViewHolder;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

import java.util.List;

public class LightStreamFragmentAdapter extends BaseRecyclerViewAdapter<LightStreamViewHolder,SmartItemEntity> {
    private List<SmartItemEntity> mStreamList;

    @Override
    public SmartItemEntity getData(int position) {
        return mStreamList.get(position);
    }

    @Override
    public int getItemCount() {
        return mStreamList!=null?mStreamList.size():0;
    }
    public LightStreamFragmentAdapter(LayoutInflater inflater, IDataClickListener<SmartItemEntity> listener) {
        super(inflater, listener);
    }

    /**
     * Keeps the caller's list by reference, so later edits show only after another refresh.
     */
    public void resetData(List<SmartItemEntity> streamList){
        this.mStreamList = streamList;
        notifyDataSetChanged();
    }
}
