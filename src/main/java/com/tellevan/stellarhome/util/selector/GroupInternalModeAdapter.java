/*
 * Feeds a RecyclerView with a list of group colour-temperature entries, giving each entry by
 * position to the base adapter and its click listener; resetData swaps the whole list and redraws
 * every row.
 */
package com.tellevan.stellarhome.util.selector;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

import java.util.List;

public class GroupInternalModeAdapter extends BaseRecyclerViewAdapter<GroupInternalModeViewHolder, GroupCCTBean> {

    private List<GroupCCTBean> internalModes;

    public GroupInternalModeAdapter(LayoutInflater inflater, IDataClickListener<GroupCCTBean> dataClickListener) {
        super(inflater, dataClickListener);
    }


    @Override
    public GroupCCTBean getData(int position) {
        return internalModes.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list, before the first resetData, counts as zero rows, so no position is asked
        // for through getData yet.
        return internalModes != null ? internalModes.size() : 0;
    }

    public void resetData(List<GroupCCTBean> lightModes) {
        this.internalModes = lightModes;
        notifyDataSetChanged();
    }


}
