/*
 * Renders one device as a voice-command card: the room and device name as the title, two sample
 * commands, and an icon chosen by firmware type. Views are wired through the framework's
 * ViewInject annotations instead of a binding class. Only the outer layout is marked to listen for
 * clicks.
 */
package com.tellevan.stellarhome.device.detail.gateway.view.viewhold;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.user.RoomManager;

public class GatewayVoliceCommandViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

    @ViewInject(viewId = R.id.iv_volice_icon)
    ImageView ivVoliceIcon;
    @ViewInject(viewId = R.id.tv_volice_title)
    TextView tvVoliceTitle;
    @ViewInject(viewId = R.id.tv_volice_content1)
    TextView content1;
    @ViewInject(viewId = R.id.tv_volice_content2)
    TextView content2;
    @ViewInject(listenClick = true, viewId = R.id.item_layout)
    ConstraintLayout item_layout;


    public GatewayVoliceCommandViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_gateway_volice_command);
    }

    @Override
    public void showData(TellevanDevice deviceInfo) {
        // The holder is stored as the layout's tag so a click on it can be traced back to this
        // row.
        item_layout.setTag(this);
        String roomName = RoomManager.get().getRoomName(deviceInfo.getRoomId());
        tvVoliceTitle.setText(roomName + " " + deviceInfo.getName());
        // This firmware type shows fixed volume/playback sample commands
        if(deviceInfo.getFwType() == 24321){
            content1.setText("增大音量");
            content2.setText("暂停播放");
        }else{
            // Every other device must be a LightDevice with at least two random commands;
            // otherwise these lines throw a ClassCastException or an index error. Only the entries
            // at index 0 and 1 are shown.
            content1.setText(((LightDevice) deviceInfo).getVoiceRandomCommand().get(0));
            content2.setText(((LightDevice) deviceInfo).getVoiceRandomCommand().get(1));
        }
        // Using the application context ties the image load to the app's lifecycle rather than to
        // this row's screen.
        Glide.with(TellevanApplication.get())
                .load(FwTypeUtil.getNormalPngUrlByfwType(deviceInfo.getFwType()))
                .centerCrop()
                .into(ivVoliceIcon);
    }
}
