/*
 * Row shown when there are no devices, inflated from item_no_device. It binds no data, and
 * NoDeviceViewHolder_ViewBinding fills its two @BindView fields: the add-device text and the help
 * layout.
 */
package com.tellevan.stellarhome.device.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.mvvm.viewholder.MvvmRecyclerViewHolder;
import com.tellevan.stellarhome.R;

public class NoDeviceViewHolder extends MvvmRecyclerViewHolder {
    @BindView(value = R.id.tv_no_device_add)
    TextView tvAddDevice;
    @BindView(value = R.id.layout_add_device_help)
    ViewGroup vgHelp;

    public NoDeviceViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater, container, R.layout.item_no_device);
    }

    @Override
    public void showData(Object o) {

    }
}
