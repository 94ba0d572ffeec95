/*
 * Row holder that inflates the none_devices_bg_in_dialog layout into the given parent; showData
 * ignores its argument, so the row never changes.
 */
package com.tellevan.stellarhome.util.nosceneordevbg;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;

public class NoneDevicesBgViewHolder extends BaseRecyclerViewHolder {
    public NoneDevicesBgViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater, viewGroup, R.layout.none_devices_bg_in_dialog);
    }

    @Override
    public void showData(Object data) {
    }
}
