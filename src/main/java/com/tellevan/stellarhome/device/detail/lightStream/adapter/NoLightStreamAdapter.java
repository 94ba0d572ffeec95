/*
 * Shows one fixed placeholder row with no data behind it. getItemCount always returns 1 and
 * getData returns null. The empty bind leaves the holder exactly as it was inflated.
 */
package com.tellevan.stellarhome.device.detail.lightStream.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.viewholder.NoLightStreamViewHolder;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

public class NoLightStreamAdapter extends BaseRecyclerViewAdapter<NoLightStreamViewHolder, SmartItemEntity> {
    public NoLightStreamAdapter(LayoutInflater inflater, IDataClickListener listener) {
        super(inflater, listener);
    }

    @Override
    public SmartItemEntity getData(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
       return 1;
    }

    @Override
    public void onBindViewHolder(NoLightStreamViewHolder holder, int position) {

    }
}
