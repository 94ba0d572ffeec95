/*
 * Renders a device row with the device name and, for light devices that report a status, an online
 * or offline label; the card stays enabled at full alpha either way. Its views are filled through
 * ButterKnife by SelectDeviceViewHolder_ViewBinding, which looks up the same three ids.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;

public class SelectDeviceViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

    @BindView(R.id.item_layout)
    CardView item_layout;

    @BindView(R.id.action_name)
    TextView deviceName;

    /**
     * As with deviceName above, the ids are crossed: the online label uses R.id.device_name and
     * the name uses R.id.action_name.
     */
    @BindView(R.id.device_name)
    TextView deviceIsOnline;

    public SelectDeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.smart_reuse_viewholder);
    }

    @Override
    public void showData(TellevanDevice tellevanDevice) {
        item_layout.setTag(this);

        //添加设备在线离线判断
        if (tellevanDevice instanceof LightDevice) {
            LightDevice lightDevice = (LightDevice) tellevanDevice;
            // Without a status the label is not touched, so it keeps whatever text it already had.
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

        deviceName.setText(tellevanDevice.getName());
    }
}
