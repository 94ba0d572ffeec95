/*
 * Shows the found devices in a recycler view, one row per device, with an icon picked by the
 * device's type and a label made of its name and MAC. The whole list is replaced through
 * setFoundDeviceList, which redraws every row. getItemCount reports zero until a list is set,
 * while getData reads straight from that same list. The click listener is handed to the base
 * adapter.
 */
package com.tellevan.stellarhome.ble;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;

import java.util.List;

public class FoundBleDevicesAdapter extends BaseRecyclerViewAdapter<FoundBleDevicesAdapter.DeviceViewHolder, TellevanDevice> {

    private List<TellevanDevice> foundDeviceList;

    public FoundBleDevicesAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> onDataClickListener) {
        super(inflater, onDataClickListener);
    }

    @Override
    public TellevanDevice getData(int position) {
        // Unlike getItemCount this has no null check, so it must only be called with a position
        // inside a list that has been set.
        return foundDeviceList.get(position);
    }

    @Override
    public int getItemCount() {
        return foundDeviceList != null ? foundDeviceList.size() : 0;
    }

    public void setFoundDeviceList(List<TellevanDevice> foundDevices) {
        // Only the reference is stored, so later changes the caller makes to this list reach the
        // screen only on the next notify.
        foundDeviceList = foundDevices;
        this.notifyDataSetChanged();
    }

    public class DeviceViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

        @ViewInject(viewId = R.id.item_layout, listenClick = true)
        ConstraintLayout itemLayout;

        @BindView(R.id.iv_bind_device_icon)
        ImageView ivBindDeviceIcon;

        @BindView(R.id.iv_select_icon)
        ImageView ivDeviceIcon;

        @BindView(R.id.tv_gateway_name)
        TextView tvDeviceName;

        public DeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_choose_gateway_to_bind);
        }

        @Override
        public void showData(TellevanDevice device) {
            synchronized (this) {
                // These checks are not exclusive. A device passing more than one check shows the
                // icon from the last check it passes.
                if (device instanceof LightDevice) {
                    ivBindDeviceIcon.setImageResource(R.mipmap.device_light);
                }
                if (device instanceof BLELightDevice) {
                    ivBindDeviceIcon.setImageResource(R.drawable.taidengs2);
                }
                if (device instanceof PanelDevice) {
                    ivBindDeviceIcon.setImageResource(R.mipmap.device_panel);
                }
                // Name and MAC are joined with no separator, and a null from either getter shows
                // as the text "null".
                tvDeviceName.setText(device.getName()+device.getMac());
            }
        }
    }
}
