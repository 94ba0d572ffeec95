/*
 * Shows the rooms a device can be put in and highlights the currently chosen one. Callers set
 * roomInfoList and selectedRoomId directly on the public fields. When bound, each RoomViewHolder
 * shows the room name and loads the room icon through Glide from what RoomManager returns for the
 * room id. It marks the row and its check icon as selected when the ids match.
 */
package com.tellevan.stellarhome.device.adddevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.List;

public class RoomAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewHolder, RoomInfo> {

    public List<RoomInfo> roomInfoList;
    public int selectedRoomId;

    public RoomAdapter(LayoutInflater inflater, IDataClickListener<RoomInfo> dataClickListener) {
        super(inflater, dataClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return roomInfoList != null ? roomInfoList.size() : 0;
    }

    @Override
    public RoomInfo getData(int position) {
        return roomInfoList.get(position);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // View type 0 builds the add-room row and any other value builds a room row.
        // getItemViewType returns 1 for every position, so each row created here is a
        // RoomViewHolder.
        if (viewType == 0) {
            return new AddRoomViewHolder(inflater, parent);
        } else {
            return new RoomViewHolder(inflater, parent);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    public class RoomViewHolder extends BaseRecyclerViewHolder<RoomInfo> {

        @ViewInject(viewId = R.id.iv_room_icon)
        ImageView ivRoomicon;
        @ViewInject(viewId = R.id.tv_room_name)
        TextView tvRoomName;
        @ViewInject(listenClick = true, viewId = R.id.iv_select)
        ImageView ivSelect;
        @ViewInject(listenClick = true, viewId = R.id.item_layout)
        View itemLayout;
        Context mContext;

        public RoomViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            super(inflater, viewGroup, R.layout.item_room_select);
            mContext = inflater.getContext();
        }

        @Override
        public void showData(RoomInfo data) {
            tvRoomName.setText(data.getName());
            // Glide is given the application context, so the image request follows the
            // application's lifetime rather than the row's context.
            Glide.with(TellevanApplication.get()).load(RoomManager.get().getRoomIcon(data.getId())).into(ivRoomicon);

            // An id of 0 means no room is selected, so a room whose id is 0 is never highlighted,
            // even when selectedRoomId is 0. Both branches set the state explicitly because a
            // recycled holder keeps the previous row's selection.
            if (selectedRoomId != 0 && data.getId() == selectedRoomId) {
                itemLayout.setSelected(true);
                ivSelect.setSelected(true);
            } else {
                itemLayout.setSelected(false);
                ivSelect.setSelected(false);
            }
        }
    }

    public class AddRoomViewHolder extends BaseRecyclerViewHolder {

        @ViewInject(listenClick = true, viewId = R.id.layout_add_room)
        View layoutAddRoom;

        public AddRoomViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            super(inflater, viewGroup, R.layout.item_added_device_room);
        }

        @Override
        public void showData(Object data) {

        }
    }
}
