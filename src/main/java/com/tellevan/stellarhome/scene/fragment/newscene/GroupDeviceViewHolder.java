/*
 * Draws one device row of the group device list: the name, a status line, a checked or unchecked
 * radio icon and a device image loaded with Glide. The row's card gets this holder as its tag plus
 * the base click listener, so a click handler can recover the holder from the view. The checked
 * state is read from the shared SceneInfoStore set each time a row is bound.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.scene.control.SceneInfoStore;

import java.util.LinkedHashSet;

public class GroupDeviceViewHolder extends BaseRecyclerViewHolder<LightDevice> {
    @ViewInject(viewId = R.id.item_layout,listenClick = true)
    public CardView item_layout;
    @BindView(R.id.device_icon)
    public ImageView device_icon;
    /**
     * The field device_name is bound to the action_name view, and deviceIsOnline to the
     * device_name view; the status text goes into the latter.
     */
    @BindView(R.id.action_name)
    public TextView device_name;
    @BindView(R.id.device_name)
    public TextView deviceIsOnline;
    @BindView(R.id.check_icon)
    public ImageView check_icon;


    public GroupDeviceViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater, viewGroup, R.layout.group_ccontrol_recycler_viewholder);
    }

    @Override
    public void showData(LightDevice lightDevice) {
        item_layout.setTag(this);
        item_layout.setOnClickListener(viewClickListener);
        if (lightDevice instanceof LightDevice) {
            // Without a status the row is shown enabled, at full alpha and without status text.
            if (lightDevice.getDeviceStatus() != null) {
                boolean online = lightDevice.getDeviceStatus().isOnline();
                // A "ble" connection marks the device as not selectable: the card is dimmed to 0.3
                // alpha, disabled against clicks and given the not-selectable text.
                if (lightDevice.getConnection().equals("ble")) {
                    item_layout.setAlpha((float) 0.3);
                    item_layout.setEnabled(false);
                    deviceIsOnline.setText(TellevanApplication.get().getString(R.string.no_optional_device));
                } else {
                    if (online) {
                        deviceIsOnline.setText(TellevanApplication.get().getString(R.string.device_status_online));
                    } else {
                        deviceIsOnline.setText(TellevanApplication.get().getString(R.string.device_status_offline));
                    }
                    // Alpha and enabled are reset here because a recycled holder may still carry
                    // the dimmed, disabled state of an earlier "ble" row.
                    item_layout.setAlpha(1);
                    item_layout.setEnabled(true);
                }
            } else {
                deviceIsOnline.setText("");
                item_layout.setAlpha(1);
                item_layout.setEnabled(true);
            }
        }
        device_name.setText(lightDevice.getName());
        LinkedHashSet<String> linkedHashSet = SceneInfoStore.get().getCheckedDeviceSnMap().getValue();
        // A missing set, or a serial that is not in it, shows the unchecked icon.
        if (linkedHashSet != null) {
            if (linkedHashSet.contains(lightDevice.getSn())) {
                check_icon.setImageResource(R.drawable.radio_select);
            } else {
                check_icon.setImageResource(R.drawable.radio_normal);
            }
        } else {
            check_icon.setImageResource(R.drawable.radio_normal);
        }
        // The image request uses the application context, so it is not bound to the hosting
        // activity's lifecycle.
        Glide.with(TellevanApplication.get())
                .load(FwTypeUtil.getNormalPngUrlByfwType(lightDevice.getFwType()))
                .centerCrop()
                .into(device_icon);

    }
}
