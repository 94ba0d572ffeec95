/*
 * A RecyclerView row for one device type in the search results. showData writes the type's name,
 * link name and model into three labels and loads an icon chosen by its fwtype. The card carries
 * the holder as its tag and forwards clicks to the inherited viewClickListener, so that shared
 * listener can tell which row was tapped.
 */
package com.tellevan.stellarhome.device.adddevice.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.FwTypeUtil;

public class SearchViewHolder extends BaseRecyclerViewHolder<DeviceTypeDetailsInfo> {

    @BindView(R.id.item_layout)
    CardView item_layout;
    @BindView(R.id.action_name)
    TextView deviceName;
    @BindView(R.id.device_name)
    TextView deviceTypeNane;
    @BindView(R.id.device_icon)
    ImageView mImageViewIcon;
    @BindView(R.id.action_type)
    TextView mActionType;

    public SearchViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.search_viewholder);
    }


    @Override
    public void showData(DeviceTypeDetailsInfo data) {
        item_layout.setTag(this);
        item_layout.setOnClickListener(viewClickListener);
        // The labels do not match their field names: name goes to action_name, link name to
        // device_name and model to action_type.
        deviceName.setText(data.getName());
        deviceTypeNane.setText(data.getLinkName());
        mActionType.setText(data.getModel());
        // centerCrop fills the icon view and trims the image's overflowing edges.
        Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(data.getFwtype())).centerCrop().into(mImageViewIcon);
    }

}
