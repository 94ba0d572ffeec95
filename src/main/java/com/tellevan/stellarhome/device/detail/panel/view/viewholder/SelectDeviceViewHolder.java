/*
 * Binds a TellevanDevice into a reusable card: it always sets the name, and for a LightDevice with
 * a status it adds an online or offline label. The view fields are filled by
 * SelectDeviceViewHolder_ViewBinding.
 */
package com.tellevan.stellarhome.device.detail.panel.view.viewholder;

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
    /**
     * deviceName is bound to the action_name view and deviceIsOnline to the device_name view.
     */
    @BindView(R.id.action_name)
    TextView deviceName;

    @BindView(R.id.device_name)
    TextView deviceIsOnline;

    public SelectDeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.smart_reuse_viewholder);
    }

    @Override
    public void showData(TellevanDevice data) {
        item_layout.setTag(this);
        // Clearing the label first keeps a recycled row from showing the previous device's status.
        deviceIsOnline.setText("");
        // Only a LightDevice with a non-null status shows a label and updates the card; for any other
        // device the label stays empty and the card keeps what the recycled view last showed.
        if (data instanceof LightDevice) {
            LightDevice lightDevice = (LightDevice) data;
            if (lightDevice.getDeviceStatus() != null) {
                // Both branches restore full opacity and enable the card; only the label differs,
                // and the offline text is used when isOnline is false.
                if (!lightDevice.getDeviceStatus().isOnline()){
                    item_layout.setAlpha(1.0f);
                    item_layout.setEnabled(true);
                    deviceIsOnline.setText("设备离线");
                }else {
                    item_layout.setAlpha(1.0f);
                    item_layout.setEnabled(true);
                    deviceIsOnline.setText("设备在线");
                }
            }
        }
        deviceName.setText(data.getName());
    }

}
