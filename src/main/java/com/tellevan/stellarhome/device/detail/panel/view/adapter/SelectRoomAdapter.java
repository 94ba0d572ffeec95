/*
 * Builds a room picker list that mixes room rows with one title row, without using the shared base
 * adapter. getItemViewType, onCreateViewHolder and onBindViewHolder agree that the title sits at
 * position 1. Type 0 means the title; type 1 means a RoomItemViewHolder, which gets the inflater
 * and the Integer click listener.
 */
package com.tellevan.stellarhome.device.detail.panel.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.device.detail.panel.view.viewholder.RoomItemViewHolder;

import java.util.List;

public class SelectRoomAdapter extends RecyclerView.Adapter {

    private List<RoomInfo> roomInfoList;
    LayoutInflater inflater;
    IDataClickListener<Integer> dataClickListener;

    public SelectRoomAdapter(LayoutInflater inflater,IDataClickListener<Integer> dataClickListener) {
        this.inflater = inflater;
        this.dataClickListener = dataClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the title. A null or empty list shows nothing, not even the title.
        return roomInfoList!=null&&!roomInfoList.isEmpty()?roomInfoList.size()+1:0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new TitleItemViewHolder(parent);
        }
        return new RoomItemViewHolder(inflater, dataClickListener, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a room row is the title, and its hint is hidden only when the
        // list holds fewer than two rooms.
        if (holder instanceof RoomItemViewHolder) {
            // Skips the title slot. With three rooms the count is 4, and positions 0, 2 and 3 map
            // to rooms 0, 1 and 2.
            int dataIndex = position > 1 ? position - 1 : position;
            ((RoomItemViewHolder) holder).showData(roomInfoList.get(dataIndex));
        } else if (roomInfoList.size()<2) { //少于等于一个房间，就显示置为一个房间
            ((TitleItemViewHolder) holder).showData();
        }
    }

    /**
     * Keeps the caller's list itself and rebuilds all rows, the title included.
     */
    public void resetData(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the title even with a single room: the count is then 2, and position 0
        // holds the only room.
        return position == 1 ? 0 : 1;
    }

    private class TitleItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor, so itemView is already inflated when
         * this lookup happens.
         */
        TextView single_room_control = itemView.findViewById(R.id.single_room_control);
        public TitleItemViewHolder(@NonNull ViewGroup parent) {
            super(inflater.inflate(R.layout.item_select_room_txt, parent, false));
        }

        public void showData(){ //隐藏单房间控制提示
            single_room_control.setVisibility(View.GONE);
        }
    }

}
