/*
 * Binds one RoomInfo into a room card. It loads the room icon from RoomManager through Glide, dims
 * rooms that are not allowed to be selected, and fills in the name and a device count read from
 * CacheUtils. Card clicks go to the IDataClickListener given at construction, with an adjusted
 * position.
 */
package com.tellevan.stellarhome.device.detail.panel.view.viewholder;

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

public class RoomItemViewHolder extends BaseRecyclerViewHolder<RoomInfo> {
    @ViewInject(listenClick = false, viewId = R.id.device_icon)
    ImageView             deviceIcon;
    @ViewInject(listenClick = true, viewId = R.id.item_layout)
    CardView              item_layout;
    @ViewInject(listenClick = false, viewId = R.id.fragment_create_streamer_item)
    ConstraintLayout      fragment_create_streamer_item;
    @ViewInject(listenClick = false, viewId = R.id.room_name)
    TextView              room_name;
    @ViewInject(listenClick = false, viewId = R.id.device_count)
    TextView              device_count;
    IDataClickListener<Integer> dataClickListener;
    LayoutInflater        inflater;

    /**
     * The inflater and parent go to the base holder, which inflates panel_select_room_viewholder;
     * the listener is kept for the click handler set in showData.
     */
    public RoomItemViewHolder(LayoutInflater inflater, IDataClickListener<Integer> dataClickListener, ViewGroup parent) {
        super(inflater, parent, R.layout.panel_select_room_viewholder);
        this.dataClickListener = dataClickListener;
        this.inflater = inflater;
    }

    @Override
    public void showData(RoomInfo roomInfo) {
        // Tagging the card with this holder lets code that only receives the card view find its
        // holder.
        item_layout.setTag(this);
        int roomId = roomInfo.getId();
        Glide.with(TellevanApplication.get())
                .load(RoomManager.get()
                        .getRoomIcon(roomId))
                .centerInside()
                .into(deviceIcon);
        // Both branches set alpha because holders are recycled; without the reset, a card dimmed
        // for one room would stay dimmed for a selectable one. The click listener is still
        // attached to dimmed rooms.
        if (!roomInfo.isRoomAllowSelected()) {
            item_layout.setAlpha(0.6f);;
        } else {
            item_layout.setAlpha(1f);;
        }
        room_name.setText(roomInfo.getName());
        // The count text is whatever CacheUtils returns for the key "room " plus the id, such as
        // "room 7", followed by a fixed suffix; nothing here computes the number.
        device_count.setText(CacheUtils.readFile("room "+roomInfo.getId())+"个设备");

        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = RoomItemViewHolder.this.getAdapterPosition();
                // Positions above 1 shift down by one: adapter position 3 reports 2, while
                // positions 0 and 1 pass through unchanged.
                if (position > 1) {
                    position = position - 1;
                }
                dataClickListener.onDataClickListener(v, position);
            }
        });
    }

    public CardView getItemLayout() {
        return item_layout;
    }
}
