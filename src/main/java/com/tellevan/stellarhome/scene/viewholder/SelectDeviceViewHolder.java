/*
 * Shows one device as a selectable row: its name is always shown. For a light device whose status
 * is known, it also shows an online or offline text, and the row is dimmed and disabled when the
 * device is offline.
 */
package com.tellevan.stellarhome.scene.viewholder;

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
    @BindView(R.id.device_name)
    TextView deviceIsOnline;

    public SelectDeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.smart_reuse_viewholder);
    }

    @Override
    public void showData(TellevanDevice data) {
        // Lets code holding only the card find this holder.
        item_layout.setTag(this);
        // Only a LightDevice with a status changes alpha and enabled state. Other rows are
        // shown at full alpha and enabled.
        item_layout.setAlpha(1.0f);
        item_layout.setEnabled(true);
        // For other devices, and for a light with no status, deviceIsOnline is never written and
        // keeps the text from an earlier binding or from the layout.
        if (data instanceof LightDevice) {
            LightDevice lightDevice = (LightDevice) data;
            if (lightDevice.getDeviceStatus() != null) {

                if (!lightDevice.getDeviceStatus().isOnline()) {
                    // 0.3 alpha dims the offline row, and a disabled card does not respond to
                    // clicks.
                    item_layout.setAlpha(0.3f);
                    item_layout.setEnabled(false);
                    deviceIsOnline.setText("设备离线");

                } else {
                    item_layout.setAlpha(1.0f);
                    item_layout.setEnabled(true);
                    deviceIsOnline.setText("设备在线");

                }
            }
        }

        // The name is set for every device, whatever its type.
        deviceName.setText(data.getName());
    }
}
