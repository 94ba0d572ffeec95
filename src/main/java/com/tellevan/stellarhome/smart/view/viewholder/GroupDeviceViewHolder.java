/*
 * Renders one device card in a selectable device list: the device's name, an online or offline
 * label for light devices, a type icon loaded with Glide from a URL chosen by firmware type, and a
 * radio icon. The radio icon is selected when the device's serial number is in the shared
 * checked-devices set held by SmartInfoStore. showData runs on each bind, so every view it touches
 * is set again there.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.smart.entity.SmartInfoStore;

import java.util.LinkedHashSet;

public class GroupDeviceViewHolder   extends BaseRecyclerViewHolder<TellevanDevice> {
    @ViewInject(viewId = R.id.item_layout, listenClick = true)
    CardView item_layout;

    @ViewInject(viewId = R.id.device_icon, listenClick = false)
    ImageView device_icon;

    /**
     * The ids are crossed: this field holds the device name but is bound to R.id.action_name,
     * while deviceIsOnline below uses R.id.device_name.
     */
    @ViewInject(viewId = R.id.action_name, listenClick = false)
    TextView device_name;

    @ViewInject(viewId = R.id.device_name, listenClick = false)
    TextView deviceIsOnline;

    @ViewInject(viewId = R.id.check_icon, listenClick = false)
    ImageView check_icon;

    public GroupDeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.group_ccontrol_recycler_viewholder);
    }

    @Override
    public void showData(TellevanDevice tellevanDevice) {
        // Stores this holder as the card's tag, so code that is given only the card view can get
        // back to the holder.
        item_layout.setTag(this);

        // Cleared first because holders are reused: a device that is not a LightDevice, or has no
        // status, would otherwise keep the previous row's label.
        deviceIsOnline.setText("");
        //添加设备在线离线判断
        if (tellevanDevice instanceof LightDevice) {
            LightDevice lightDevice = (LightDevice) tellevanDevice;
            // Without a status the online label is left empty. Both branches keep the card
            // enabled at full alpha, so only the text differs.
            if (lightDevice.getDeviceStatus() != null){
                if (!lightDevice.getDeviceStatus().isOnline()) {
                    item_layout.setAlpha(1.0f);
                    item_layout.setEnabled(true);
                    deviceIsOnline.setText("设备离线");
                } else {
                    item_layout.setAlpha(1.0f);
                    item_layout.setEnabled(true);
                    deviceIsOnline.setText("设备在线");
                }
            }
        }

        if (tellevanDevice != null) {
            Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(tellevanDevice.getFwType())).into(device_icon);
        }
        device_name.setText(tellevanDevice.getName());
        // Read once per bind from the store's LiveData, so the radio icon changes only when the
        // row is bound again; a null set shows every row unchecked.
        LinkedHashSet<String> checkedDevices = SmartInfoStore.get().getCheckedDeviceSnMap().getValue();
        if (checkedDevices != null) {
            if (checkedDevices.contains(tellevanDevice.getSn())) {
                check_icon.setImageResource(R.drawable.radio_select);
            } else {
                check_icon.setImageResource(R.drawable.radio_normal);
            }
        } else {
            check_icon.setImageResource(R.drawable.radio_normal);
        }
    }
}
