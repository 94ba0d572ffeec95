/*
 * Shows a room picker with a title row inserted at adapter position 1, between the first room and
 * the rest. getItemViewType marks that position as type 0. onCreateViewHolder builds a
 * TitleViewHolder for it and a SelectRoomViewHolder for every other position, and onBindViewHolder
 * maps room rows back to list indices. Room-row clicks reach the Integer listener through
 * SelectRoomViewHolder.
 */
package com.tellevan.stellarhome.smart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.smart.view.viewholder.SelectRoomViewHolder;

import java.util.List;

public class SelectRoomAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    IDataClickListener<Integer> dataClickListener;

    public SelectRoomAdapter(LayoutInflater inflater, IDataClickListener<Integer> dataClickListener){
        this.inflater = inflater;
        this.dataClickListener = dataClickListener;
    }

    private List<RoomInfo> roomInfoList;

    @Override
    public int getItemCount() {
        if(roomInfoList != null) {
            // The extra slot is the title row, so 3 rooms report 4. An empty list reports 1, which
            // is a single room-type row at position 0, so no title row is created.
            return roomInfoList.size()+1;
        }else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new TitleViewHolder(parent);
        }else {
            return new SelectRoomViewHolder(inflater, dataClickListener, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For 3 rooms the mapping is position 0 to room 0, 2 to room 1 and 3 to room 2.
        if (holder instanceof SelectRoomViewHolder){
            // position 1 is the title row, so later rows shift back by one
            if (position > 1 ) {
                position = position-1;
            }
            // With an empty list, position 0 still exists but has no room behind it, so it is left
            // unbound.
            if(roomInfoList.size() != 0) {
                ((SelectRoomViewHolder)holder).showData(roomInfoList.get(position));
            }

        }else {
            // With fewer than two rooms the title's single_room_control text is hidden; otherwise
            // it keeps the layout's visibility.
            if (roomInfoList.size() < 2) {
                ((TitleViewHolder)holder).showData();
            }
        }
    }

    public void resetData(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 1){
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * An inner class so it can use the adapter's inflater. It holds the one text view that
     * showData hides.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView single_room_control;

        public TitleViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.item_select_room_txt, parent, false));
            single_room_control = itemView.findViewById(R.id.single_room_control);
        }

        public void showData(){
            single_room_control.setVisibility(View.GONE);
        }
    }

}
