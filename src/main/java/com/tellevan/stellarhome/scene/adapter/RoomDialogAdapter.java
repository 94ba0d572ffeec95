/*
 * Supplies rooms to a recycler list whose rows are RoomDialogViewHolder, with taps reported
 * through the listener handed to the base adapter.
 */
package com.tellevan.stellarhome.scene.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.scene.viewholder.RoomDialogViewHolder;

import java.util.List;

public class RoomDialogAdapter extends BaseRecyclerViewAdapter<RoomDialogViewHolder, RoomInfo> {
    private List<RoomInfo> roomList;

    public RoomDialogAdapter(LayoutInflater layoutInflater, IDataClickListener<RoomInfo> iDataClickListener) {
        super(layoutInflater, iDataClickListener);
    }

    @Override
    public RoomInfo getData(int position) {
        return roomList.get(position);
    }

    @Override
    public int getItemCount() {
        // The list starts null, so the count is zero until resetData is first called.
        return roomList != null ? roomList.size() : 0;
    }

    public void resetData(List<RoomInfo> roomList) {
        // The caller's list is kept by reference and every row is redrawn afterwards.
        this.roomList = roomList;
        notifyDataSetChanged();
    }
}
