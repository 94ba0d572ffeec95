/*
 * Placeholder row holder that inflates item_no_light_stream and shows nothing from its bound item.
 * Its add-device text and help group are bound by the companion class.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;

/**
 * Extending the raw BaseRecyclerViewHolder means showData takes Object, so an item of any type can
 * be passed.
 */
public class NoLightStreamViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.tv_no_device_add)
    TextView tvAddDevice;

    @BindView(R.id.layout_add_device_help)
    ViewGroup vgHelp;

    public NoLightStreamViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.item_no_light_stream);
    }

    @Override
    public void showData(Object data) {
    }
}
