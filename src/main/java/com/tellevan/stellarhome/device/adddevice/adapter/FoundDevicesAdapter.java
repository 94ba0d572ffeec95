/*
 * Lists the devices found while adding devices and marks which ones are selected. The caller
 * passes the device list together with a selection map keyed by MAC address. Each row holder reads
 * both when bound: it picks an icon by device type, shows the name, and sets the selected state on
 * the check icon and the row layout. Both are held by reference, so to change selection the caller
 * updates the map and calls setFoundDeviceList again.
 */
package com.tellevan.stellarhome.device.adddevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;

import java.util.List;
import java.util.Map;

public class FoundDevicesAdapter extends BaseRecyclerViewAdapter<FoundDevicesAdapter.DeviceViewHolder, TellevanDevice> {

    private List<TellevanDevice> foundDeviceList;
    private Map<String, Boolean> deviceSelectMap;
    private String deviceName;

    public FoundDevicesAdapter(String deviceName, LayoutInflater inflater, IDataClickListener<TellevanDevice> clickListener) {
        super(inflater, clickListener);
        this.deviceName = deviceName;
    }

    @Override
    public TellevanDevice getData(int position) {
        return foundDeviceList.get(position);
    }

    @Override
    public int getItemCount() {
        // With no list set yet the adapter reports zero rows, so nothing is bound before
        // setFoundDeviceList is called.
        return foundDeviceList != null ? foundDeviceList.size() : 0;
    }

    public void setFoundDeviceList(List<TellevanDevice> deviceList, Map<String, Boolean> deviceSelectMap) {
        this.foundDeviceList = deviceList;
        this.deviceSelectMap = deviceSelectMap;
        // Every row is rebound, since a selection change can touch any entry in the map.
        notifyDataSetChanged();
    }

    public class DeviceViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @ViewInject(listenClick = true, viewId = R.id.item_layout)
        View itemLayout;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public DeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_found_device_select);
        }

        @Override
        public void showData(TellevanDevice data) {
            synchronized (this) {
                // The type checks run in order and each may overwrite the icon. A device that is
                // both a LightDevice and a BLELightDevice ends up with the BLE icon. A device
                // matching none of the three keeps whatever icon the view already shows.
                if (data instanceof LightDevice) {
                    ivDeviceIcon.setImageResource(R.mipmap.device_light);
                }

                if(data instanceof BLELightDevice){
                    ivDeviceIcon.setImageResource(R.drawable.taidengs2);
                }

                if (data instanceof PanelDevice) {
                    ivDeviceIcon.setImageResource(R.mipmap.device_panel);
                }
                tvDeviceName.setText(data.getName());
                // A MAC missing from the map gives null, which is shown as not selected.
                Boolean select = deviceSelectMap.get(data.getMac());
                ivSelect.setSelected(select != null ? select : false);
                itemLayout.setSelected(select != null ? select : false);
            }
        }
    }
}
