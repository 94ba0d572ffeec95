/*
 * Renders one room as a card with its icon, its name and a device count read from a file cache
 * under the key "room " plus the room id. It dims the card when the room may not be selected. Card
 * clicks go to the listener given to the constructor, with adapter positions above 1 shifted down
 * by one.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.user.RoomManager;

public class SelectRoomViewHolder extends BaseRecyclerViewHolder<RoomInfo> {

    @ViewInject(viewId = R.id.item_layout, listenClick = true)
    CardView item_layout;
    @ViewInject(viewId = R.id.device_icon, listenClick = false)
    ImageView deviceIcon;
    @ViewInject(viewId = R.id.room_name, listenClick = false)
    TextView room_name;
    @ViewInject(viewId = R.id.device_count, listenClick = false)
    TextView device_count;
    @ViewInject(viewId = R.id.fragment_create_streamer_item, listenClick = false)
    ConstraintLayout fragment_create_streamer_item;
    IDataClickListener<Integer> dataClickListener;
    LayoutInflater inflater;

    public SelectRoomViewHolder(LayoutInflater inflater, IDataClickListener<Integer> listener, ViewGroup parent) {
        super(inflater, parent, R.layout.panel_select_room_viewholder);
        this.inflater = inflater;
        this.dataClickListener = listener;

    }

    @Override
    public void showData(RoomInfo roomInfo) {
        item_layout.setTag(this);
        int roomId = roomInfo.getId();
        Glide.with(TellevanApplication.get())
                .load(RoomManager.get().getRoomIcon(roomId))
                .centerInside()
                .into(deviceIcon);

        // Dimming is only visual: the click listener below is still attached, so a room that
        // cannot be selected still reports clicks.
        if (!roomInfo.isRoomAllowSelected()) {
            item_layout.setAlpha(0.6f);
        } else {
            item_layout.setAlpha(1.0f);
        }

        room_name.setText(roomInfo.getName());
        // 设备数量从缓存中读取
        String deviceCountParams = CacheUtils.readFile("room " + roomInfo.getId());
        device_count.setText(deviceCountParams + "个设备");
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so the value follows inserts and
                // removals made after binding. Example: 0 and 1 pass through unchanged, 2 becomes
                // 1 and 5 becomes 4, so positions 1 and 2 both report 1; NO_POSITION (-1) also
                // passes through unchanged.
                int position = getAdapterPosition();
                // 位置大于1时减1
                if (position > 1)
                    position -= 1;

                dataClickListener.onDataClickListener(v, position);
            }
        });


    }

    public CardView getItemLayout(){
        return item_layout;
    }

}
