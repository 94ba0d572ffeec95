/*
 * Renders one device attached to a gateway as a card row showing its online status, its room and
 * device name, and an icon chosen by firmware type. The card uses the scene_reuse_viewholder
 * layout. Only the first action label is filled, the arrow icon is hidden and swiping is turned
 * off.
 */
package com.tellevan.stellarhome.device.detail.gateway.view.viewhold;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.user.RoomManager;

public class GatewayContainDevicesViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

    @BindView(R.id.item_layout)
    CardView item_layout;
    @BindView(R.id.swipe)
    SwipeLayout swipe;
    @BindView(R.id.device_icon)
    ImageView device_icon;
    @BindView(R.id.action_name_1)
    TextView action_1;
    @BindView(R.id.action_name_2)
    TextView action_2;
    @BindView(R.id.action_name_3)
    TextView action_3;
    @BindView(R.id.action_name_4)
    TextView action_4;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.goto_iocn)
    ImageView goto_icon;
    @BindView(R.id.btn_drag_del)
    CardView btn_drag_del;

    public GatewayContainDevicesViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.scene_reuse_viewholder);
    }

    @Override
    public void showData(TellevanDevice deviceInfo) {
        // Storing the holder as the tag lets code that handles clicks on the card or its delete
        // button get back to this row.
        item_layout.setTag(this);
        btn_drag_del.setTag(this);
        goto_icon.setVisibility(View.GONE);
        // Panels always get the online text, whatever isOnLine reports; other devices get the
        // online or offline text from their flag.
        if(deviceInfo instanceof  PanelDevice){
            action_1.setText("设备在线");
        }else {
            action_1.setText(deviceInfo.isOnLine() ? "设备在线" : "设备离线");
        }
        String roomName = RoomManager.get().getRoomName(deviceInfo.getRoomId());
        // Example: room "Kitchen" and device "Lamp" give "Kitchen Lamp".
        category.setText(roomName + " " + deviceInfo.getName());
        // Glide is given the application context, so the load follows the app's lifecycle rather
        // than a screen's.
        Glide.with(TellevanApplication.get())
                .load(FwTypeUtil.getNormalPngUrlByfwType(deviceInfo.getFwType()))
                .centerCrop()
                .into(device_icon);
        // Disabling the swipe keeps the row from sliding open to reveal btn_drag_del.
        swipe.setSwipeEnabled(false);
    }
}
