/*
 * Shows devices bound to a gateway as RecyclerView rows, each with a status line and a
 * room-plus-name line. Each list element is a MutableLiveData. The adapter reads its current value
 * only when a row is bound and registers no observer, so a row changes only after the adapter is
 * notified.
 */
package com.tellevan.stellarhome.device.detail.gateway.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.TellevanDevice;

import java.util.List;

public class GatewayBindDeviceAdapter extends RecyclerView.Adapter<GatewayBindDeviceAdapter.BindDeviceViewHolder> {

    LayoutInflater mInflater;
    /**
     * The caller's list itself is kept, not a copy; changes to it must be followed by a notify
     * call.
     */
    List<MutableLiveData<TellevanDevice>> mDeviceLiveDataList;

    public GatewayBindDeviceAdapter(LayoutInflater inflater, List<MutableLiveData<TellevanDevice>> deviceLiveDataList) {
        this.mInflater = inflater;
        this.mDeviceLiveDataList = deviceLiveDataList;
    }

    @Override
    public BindDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindDeviceViewHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(BindDeviceViewHolder holder, int position) {
        TellevanDevice device = getData(position);

        Resources resources = mInflater.getContext().getResources();
        // The device must supply a valid string resource id, since getString throws
        // Resources.NotFoundException otherwise.
        int displayStatusResId = device.getDiaplayStatusResId();
        String statusText = resources.getString(displayStatusResId);
        holder.tvDeviceStatus.setText(statusText);

        String room = device.getRoom();
        String name = device.getName();
        // Room and name are joined by one space, so Bedroom and Lamp give Bedroom Lamp.
        holder.tvDeviceRoomName.setText(room + " " + name);
    }

    private TellevanDevice getData(int position) {
        // Each LiveData must already hold a device; a null value fails in onBindViewHolder.
        return mDeviceLiveDataList.get(position).getValue();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDeviceLiveDataList != null ? mDeviceLiveDataList.size() : 0;
    }


    public static class BindDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView tvDeviceStatus;
        TextView tvDeviceRoomName;
        ImageView ivDeviceIcon;

        public BindDeviceViewHolder( LayoutInflater inflater,  ViewGroup parent) {
            super(inflater.inflate(R.layout.item_gateway_bind_device, parent, false));

            ivDeviceIcon = itemView.findViewById(R.id.iv_bind_device_icon);
            tvDeviceRoomName = itemView.findViewById(R.id.tv_device_room_name);
            tvDeviceStatus = itemView.findViewById(R.id.tv_device_status);

        }
    }
}
