/*
 * Lists the device types of one category, one card per DeviceTypeDetailsInfo. setData copies the
 * caller's list into the adapter's own list. getData and getItemCount serve rows from that copy.
 * showData fills each card with the name, a link label, the model and an icon loaded by Glide.
 * Taps on the card go to the holder's viewClickListener.
 */
package com.tellevan.stellarhome.widget.devicetypeselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.FwTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand list showing the device types of the selected category.
 */
public class DeviceTypeAdapter extends BaseRecyclerViewAdapter<DeviceTypeAdapter.DeviceTypeViewHolder, DeviceTypeDetailsInfo> {
    /**
     * This list is the adapter's only data. getData and getItemCount read it, and only setData
     * replaces its contents.
     */
    List<DeviceTypeDetailsInfo> mDeviceTypeDetailsInfolist = new ArrayList<>();

    public DeviceTypeAdapter(LayoutInflater inflater, IDataClickListener listener) {
        super(inflater, listener);
    }

    @Override
    public DeviceTypeDetailsInfo getData(int position) {
        return mDeviceTypeDetailsInfolist.get(position);
    }

    @Override
    public int getItemCount() {
        return mDeviceTypeDetailsInfolist.size();
    }

    /**
     * Replaces the whole list. Passing null throws from addAll, so callers must pass an empty list
     * instead.
     */
    public void setData(List<DeviceTypeDetailsInfo> datas) {
        // Clearing first means the new list replaces the old one instead of being added to it. For
        // example, 3 old items plus 2 new items gives a count of 2.
        mDeviceTypeDetailsInfolist.clear();
        mDeviceTypeDetailsInfolist.addAll(datas);
        notifyDataSetChanged();
    }

    public class DeviceTypeViewHolder extends BaseRecyclerViewHolder<DeviceTypeDetailsInfo> {

        @BindView(R.id.device_name)
        TextView deviceTypeNane;
        @BindView(R.id.action_name)
        TextView deviceName;
        @BindView(R.id.action_type)
        TextView mActionType;
        @BindView(R.id.item_layout)
        CardView item_layout;
        @BindView(R.id.device_icon)
        ImageView mImageViewIcon;


        public DeviceTypeViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater, container, R.layout.devices_type_viewholder2);
        }

        @Override
        public void showData(DeviceTypeDetailsInfo info) {
            // The click listener is attached on every bind to the card, not to the inner views.
            item_layout.setOnClickListener(viewClickListener);
            deviceName.setText(info.getName());
            // The label is made visible again on every bind. Otherwise a reused holder that was
            // hidden for type 24321 would stay hidden for other types.
            deviceTypeNane.setVisibility(View.VISIBLE);
            // Type 24321 hides the link label entirely.
            if (info.getFwType() == 24321) {
                deviceTypeNane.setVisibility(View.GONE);
            } else if (info.getLinkName() != null) {
                // Exact, case-sensitive matches: "蓝牙" is shown as "配合网关", "Wi-Fi" as "Wi-Fi直连".
                // Any other name, for example "wifi", is shown unchanged.
                if (info.getLinkName().equals("蓝牙")) {
                    deviceTypeNane.setText("配合网关");
                } else if (info.getLinkName().equals("Wi-Fi")) {
                    deviceTypeNane.setText("Wi-Fi直连");
                } else {
                    deviceTypeNane.setText(info.getLinkName());
                }
            } else {
                // A null link name sets null text, which a TextView shows as empty, so the label
                // is visible but blank.
                deviceTypeNane.setText(info.getLinkName());
            }


            // The model text goes to the action_type view.
            mActionType.setText(info.getModel());
            // Loading through the application context ties the request to the application
            // lifecycle, not to an activity. centerCrop fills the view and crops the overflow.
            Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(info.getFwtype()))
                    .centerCrop()
                    .into(mImageViewIcon);
        }
    }
}
