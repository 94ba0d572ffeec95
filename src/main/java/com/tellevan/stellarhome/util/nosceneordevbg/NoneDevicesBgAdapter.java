/*
 * Adapter for a placeholder list of exactly one row, typed to NoneDevicesBgViewHolder, whose
 * content comes entirely from that holder's fixed layout.
 */
package com.tellevan.stellarhome.util.nosceneordevbg;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;

public class NoneDevicesBgAdapter extends BaseRecyclerViewAdapter<NoneDevicesBgViewHolder,String> {
    public NoneDevicesBgAdapter(@NonNull LayoutInflater layoutInflater, @Nullable IDataClickListener dataClickListener) {
        super(layoutInflater, dataClickListener);
    }

    @Override
    public String getData(int position) {
        return "";
    }

    @Override
    public int getItemCount() {
        // Fixed at one so the placeholder appears once; binding has nothing to fill, and getData
        // returns an empty string for every position.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull NoneDevicesBgViewHolder holder, int position) {
    }


}
