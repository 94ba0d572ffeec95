/*
 * Shows device types in a recycler view. setList replaces the list and redraws it, getItemCount
 * and getData read from that list, and each row shows the type's name and an image chosen by
 * firmware type. Rows mark their outer layout for click listening, and the click listener goes to
 * the base adapter.
 */
package com.tellevan.stellarhome.device.adddevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.FwTypeUtil;

import java.util.List;

public class AddDeviceAdapter extends BaseRecyclerViewAdapter<AddDeviceAdapter.DeviceTypeViewHolder, DeviceTypeDetailsInfo> {
    /**
     * Holds the caller's list by reference, so later changes to it show only after a notify; null
     * counts as empty.
     */
    private List<DeviceTypeDetailsInfo> typeList;
    private Context mContext;
    public AddDeviceAdapter(Context context, IDataClickListener<DeviceTypeDetailsInfo> clickListener) {
        super(LayoutInflater.from(context), clickListener);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Zero rows before setList is called or after it is passed null.
        return typeList==null?0:typeList.size();
    }

    @Override
    public DeviceTypeDetailsInfo getData(int position) {
        // The position must be below getItemCount.
        return typeList.get(position);
    }

    public void setList(List<DeviceTypeDetailsInfo> typeList){
        this.typeList = typeList;
        // Redraws every row for any change, since no finer notify is used.
        notifyDataSetChanged();
    }

    public class DeviceTypeViewHolder extends BaseRecyclerViewHolder<DeviceTypeDetailsInfo> {
        @ViewInject(listenClick = true, viewId = R.id.layout_device_type)
        View layoutDeviceType;
        @ViewInject(viewId = R.id.ivDevice)
        ImageView ivDevice;
        @ViewInject(viewId = R.id.tvName)
        TextView tvName;

        public DeviceTypeViewHolder(LayoutInflater inflater, ViewGroup root) {
            super(inflater,root, R.layout.add_device_adapter);
        }

        @Override
        public void showData(DeviceTypeDetailsInfo info) {
            tvName.setText(info.getName());
            // Loads through the application context, so the image request is not bound to this
            // adapter's context; the image is cropped to fill the view.
            Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(info.getFwtype())).centerCrop().into(ivDevice);
        }
    }
}
