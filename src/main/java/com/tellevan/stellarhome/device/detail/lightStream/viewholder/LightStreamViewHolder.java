/*
 * Recycler row holder for a stream entry that shows a background image, a name and a trailing icon
 * taken from the bound entity.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

public class LightStreamViewHolder extends BaseRecyclerViewHolder<SmartItemEntity> {

    @BindView(R.id.fragment_light_streamer_item)
    ViewGroup vgItem;

    @BindView(R.id.icon_more)
    ImageView icon_more;

    @BindView(R.id.iv_bg_stream)
    ImageView bg_stream;

    @BindView(R.id.tv_stream_type)
    TextView stream_type;

    public LightStreamViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.fragment_light_streamer_item);
    }

    @Override
    public void showData(SmartItemEntity data) {
        // getBg and getUrl are both passed to setImageResource, so each must hold a drawable
        // resource id; getUrl is not a link here. data must be non-null.
        bg_stream.setImageResource(data.getBg());
        stream_type.setText(data.getName());
        icon_more.setImageResource(data.getUrl());
    }
}
