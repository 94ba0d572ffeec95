/*
 * Feeds a list of SmartItemEntity to a RecyclerView and chooses the holder for each row from the
 * item's own view type. Type 1 builds a CreateStreamViewHolder and type 0 builds the footer
 * holder. resetData replaces the list and redraws every row. Before the first resetData the list
 * is null, and the adapter reports zero rows.
 */
package com.tellevan.stellarhome.device.detail.lightStream.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.device.detail.lightStream.viewholder.CreateStreamFooterViewHolder;
import com.tellevan.stellarhome.device.detail.lightStream.viewholder.CreateStreamViewHolder;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

import java.util.List;

public class CreateStreamFragmentAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewHolder,SmartItemEntity> {
    private List<SmartItemEntity> mStreamList;

    @Override
    public SmartItemEntity getData(int position) {
        return mStreamList.get(position);
    }

    @Override
    public int getItemCount() {
        return mStreamList!=null?mStreamList.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Items must report 0 or 1; any other type makes onCreateViewHolder return null.
        return mStreamList.get(position).getViewType();
    }

    public CreateStreamFragmentAdapter(LayoutInflater inflater, IDataClickListener<SmartItemEntity> listener) {
        super(inflater, listener);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                return new CreateStreamViewHolder(inflater, parent);
            case 0:
                return new CreateStreamFooterViewHolder(inflater, parent);
        }
        return null;
    }

    /**
     * Keeps the caller's list by reference and refreshes all rows, since no finer change notice is
     * sent.
     */
    public void resetData(List<SmartItemEntity> streamList){
        this.mStreamList = streamList;
        notifyDataSetChanged();
    }
}
