/*
 * Binds one TellevanDevice into a device-list row: its name, its room, an icon loaded with Glide
 * and chosen by firmware type, a status text and a power switch. Each call first restores the
 * status text's original colour and alpha. A chain of type and online checks then chooses the
 * enabled state, the text and the styling. A final check decides whether the power switch shows
 * and whether the root is selected. startLoading and stopLoading forward to the power switch's
 * loading animation.
 */
package com.tellevan.stellarhome.device.viewholder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavador.dca.DcaSdk;
import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.viewholder.MvvmRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.util.SwitchLoadingView;

public class DeviceViewHolder extends MvvmRecyclerViewHolder<TellevanDevice> {
    @ViewInject(viewId = R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @ViewInject(viewId = R.id.tv_device_room)
    TextView tvDeviceRoom;
    @ViewInject(viewId = R.id.tv_device_type)
    TextView tvDeviceType;
    @ViewInject(viewId = R.id.tv_device_status)
    TextView tvDeviceStatus;
    @ViewInject(viewId = R.id.progressbar_power)
    ProgressBar progressBarPower;
    @ViewInject(viewId = R.id.iv_power, listenClick = true)
    SwitchLoadingView ivPower;
    @ViewInject(viewId = R.id.item_layout, listenClick = true)
    ViewGroup vgItem;
    @ViewInject(viewId = R.id.layout_root)
    ViewGroup layoutRoot;

    private ColorStateList defaultStatusColors;
    private float defaultStatusAlpha;


    public DeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_device);
    }

    @Override
    public void showData(TellevanDevice data) {
        // Both clickable views carry this holder as their tag, so code that receives only the
        // clicked view can get back to the holder.
        vgItem.setTag(DeviceViewHolder.this);
        ivPower.setTag(DeviceViewHolder.this);

        tvDeviceType.setText(data.getName());
        tvDeviceRoom.setText(data.getRoom());

        Glide.with(TellevanApplication.get())
                .load(FwTypeUtil.getNormalPngUrlByfwType(data.getFwType()))
                .centerCrop()
                .into(ivDeviceIcon);

        // The status text's colours and alpha are saved once, from the inflated layout. Rows are
        // recycled, so every bind resets to these values before styling. A row last shown offline,
        // grey at alpha 0.6, therefore does not keep that look when it next shows an online
        // device.
        if (defaultStatusColors == null) {
            defaultStatusColors = tvDeviceStatus.getTextColors();
            defaultStatusAlpha = tvDeviceStatus.getAlpha();
        }
        tvDeviceStatus.setTextColor(defaultStatusColors);
        tvDeviceStatus.setAlpha(defaultStatusAlpha);

        // Panel and BLE light devices are shown enabled with the text 设备在线 (device online),
        // whatever isOnLine() returns. Only other types are checked for being offline.
        if (data instanceof PanelDevice) {
            layoutRoot.setEnabled(true);
            tvDeviceRoom.setEnabled(true);
            tvDeviceType.setEnabled(true);
            tvDeviceStatus.setText("设备在线");
        } else if (data instanceof BLELightDevice) {
            layoutRoot.setEnabled(true);
            tvDeviceRoom.setEnabled(true);
            tvDeviceType.setEnabled(true);
            tvDeviceStatus.setText("设备在线");
        } else if (!data.isOnLine()) {
            layoutRoot.setEnabled(false);
            tvDeviceRoom.setEnabled(false);
            tvDeviceType.setEnabled(false);
            tvDeviceStatus.setText("设备离线");
            tvDeviceStatus.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.gray2));
            tvDeviceStatus.setAlpha(0.6f);
        } else {
            layoutRoot.setEnabled(true);
            tvDeviceRoom.setEnabled(true);
            tvDeviceType.setEnabled(true);
            tvDeviceStatus.setText("设备在线");
            // For an online LightDevice the status shows its power. On gives 已开启 (turned on) in
            // white at alpha 0.8. Off gives the online text in grey at alpha 1, not at the saved
            // default alpha. Other online types keep the default styling.
            if (data instanceof LightDevice) {
                if (((LightDevice) data).isPowerOn()) {
                    tvDeviceStatus.setText("已开启");
                    tvDeviceStatus.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.white));
                    tvDeviceStatus.setAlpha(0.8f);
                } else {
                    tvDeviceStatus.setText("设备在线");
                    tvDeviceStatus.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.gray2));
                    tvDeviceStatus.setAlpha(1f);
                }
            }
        }

        // The power switch shows only for non-BLE LightDevices that are online, and the root's
        // selected state follows their power. Every other device gets an unselected root and a
        // hidden switch. For example, an offline LightDevice that is powered on gets a hidden
        // switch but a selected root.
        if (data instanceof LightDevice && !(data instanceof BLELightDevice) ) {
            boolean isPowerOn = ((LightDevice) data).isPowerOn();
            ivPower.setVisibility(!data.isOnLine() ? View.GONE : View.VISIBLE);
            layoutRoot.setSelected(isPowerOn);
        } else {
            layoutRoot.setSelected(false);
            ivPower.setVisibility(View.GONE);
        }
    }


    /**
     * Forwards to the power switch; callers can reach this holder through the view tags set in
     * showData.
     */
    public void startLoading() {
        ivPower.startLoading();
    }

    public void stopLoading() {
        ivPower.stopLoading();
    }
}
