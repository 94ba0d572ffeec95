/*
 * Binds one LightPreset to a square grid cell showing its mode name and icon. The cell is sized
 * from the screen width and the shared margin, and the preset's enabled flag controls the views'
 * state and text color. Clicks on the root are wired through the ViewInject annotation.
 */
package com.tellevan.stellarhome.device.detail.light.viewhold;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavador.dca.DcaSdk;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.appframework.util.SizeUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.IntenalModeIconUtil;
import com.tellevan.stellarhome.data.light.LightPreset;
import com.tellevan.stellarhome.util.DeviceUtil;

public class LightDeviceDetailPresetViewHolder extends BaseRecyclerViewHolder<LightPreset> {
    @ViewInject(listenClick = true,viewId = R.id.layout_root)
    ConstraintLayout layout_root;
    @ViewInject(viewId = R.id.tv_type)
    TextView tv_type;
    @ViewInject(viewId = R.id.iv_icon)
    ImageView iv_icon;

    public LightDeviceDetailPresetViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.device_detail_preset_viewholder);
    }

    @Override
    public void showData(LightPreset lightPreset) {
        // The root carries this holder as its tag, so the holder can be reached from the clicked
        // view.
        layout_root.setTag(this);
        tv_type.setText(lightPreset.getMode());
        iv_icon.setBackgroundResource(IntenalModeIconUtil.getDrawableResByIconName(lightPreset.getIcon()));

        int margin = SizeUtil.dipToPx(DcaSdk.getContext(), Constant.PRESETMARGIN);

        //格子宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_root.getLayoutParams();
        // Three cells per row after nine margins; with 1080 as the first display entry and 24 px
        // margins, (1080 - 216) / 3 = 288 px.
        int width = (DeviceUtil.getScreenDisplay(DcaSdk.getContext())[0]-9 * margin)/3;
        int height = width;
        params.width = width;
        params.height = height;
        layout_root.setLayoutParams(params);

        // Disabling the root and icon lets state-based drawables show the off look and blocks the
        // root's clicks.
        if (lightPreset.isEnabled()) {
            layout_root.setEnabled(true);
            iv_icon.setEnabled(true);
            tv_type.setTextColor(layout_root.getContext().getResources().getColor(R.color.black));
        } else {
            layout_root.setEnabled(false);
            iv_icon.setEnabled(false);
            tv_type.setTextColor(layout_root.getContext().getResources().getColor(R.color.white));
        }
    }
}
