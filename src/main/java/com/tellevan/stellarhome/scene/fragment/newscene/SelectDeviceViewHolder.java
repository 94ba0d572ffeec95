/*
 * Row view holder showing one device's name and, for light devices with a known status, an online
 * or offline label. Offline lights are faded to 30% opacity and disabled. Online lights are fully
 * opaque and enabled.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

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

    /**
     * Bound to the view with id device_name but used for the online-status text.
     */
    @BindView(R.id.device_name)
    TextView deviceIsOnline;
    /**
     * Bound to the view with id action_name and receives the device's name.
     */
    @BindView(R.id.action_name)
    TextView deviceName;
    @BindView(R.id.item_layout)
    CardView item_layout;


    public SelectDeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.smart_reuse_viewholder);
    }

    @Override
    public void showData(TellevanDevice data) {
        // Lets any code holding the card view get back to this holder through getTag.
        item_layout.setTag(this);
        if (data instanceof LightDevice){
            LightDevice lightDevice = (LightDevice) data;
            // Non-light devices and lights with a null status skip this block, so a recycled row
            // keeps the alpha, enabled state and status text from its previous binding.
            if (lightDevice.getDeviceStatus() != null){
                if (!lightDevice.getDeviceStatus().isOnline()) {
                    item_layout.setAlpha(0.3f);
                    item_layout.setEnabled(false);
                    deviceIsOnline.setText("设备离线");
                }else{
                    item_layout.setAlpha(1.0f);
                    item_layout.setEnabled(true);
                    deviceIsOnline.setText("设备在线");
                }
            }

        }

        // Runs for every device type, so the name is always refreshed even when the status is not.
        deviceName.setText(data.getName());
    }
}
