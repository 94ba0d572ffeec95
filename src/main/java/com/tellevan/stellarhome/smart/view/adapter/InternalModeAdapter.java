/*
 * Backs a recycler list of InternalMode rows drawn by InternalModeViewHolder, with the click
 * listener handed to BaseRecyclerViewAdapter. Count and row lookups read the list stored by
 * resetData, and a null list counts as zero rows.
 */
package com.tellevan.stellarhome.smart.view.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.light.InternalMode;
import com.tellevan.stellarhome.smart.view.viewholder.InternalModeViewHolder;

import java.util.List;

public class InternalModeAdapter extends BaseRecyclerViewAdapter<InternalModeViewHolder, InternalMode> {


    public InternalModeAdapter(LayoutInflater inflater, IDataClickListener<InternalMode> dataClickListener){
        super(inflater, dataClickListener);
    }
    private List<InternalMode> internalModes;


    @Override
    public InternalMode getData(int position) {
        // The position must be below getItemCount, and that count is 0 while no list is set.
        return internalModes.get(position);
    }

    @Override
    public int getItemCount() {
        if(internalModes != null) {
            return internalModes.size();
        }else {
            return 0;
        }
    }

    public void resetData(List<InternalMode> internalModes) {
        this.internalModes = internalModes;
        // Redraws every row, since nothing here tracks which items changed.
        notifyDataSetChanged();
    }
}
