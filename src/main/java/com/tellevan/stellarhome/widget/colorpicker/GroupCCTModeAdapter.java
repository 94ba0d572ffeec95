/*
 * Feeds the colour-temperature beans to the grid. resetData stores the given list itself, not a
 * copy, so later edits to those beans show after a notify.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

import java.util.List;

public class GroupCCTModeAdapter extends BaseRecyclerViewAdapter<GroupCCTModeViewHolder, GroupCCTBean> {

    private List<GroupCCTBean> internalModes;

    public GroupCCTModeAdapter(LayoutInflater layoutInflater, IDataClickListener<GroupCCTBean> subscriber) {
        super(layoutInflater, subscriber);
    }

    @Override
    public GroupCCTBean getData(int position) {
        // This assumes resetData has already supplied a list.
        return internalModes.get(position);
    }

    @Override
    public int getItemCount() {
        // Before the first resetData, the list is null and counts as empty.
        return internalModes != null ? internalModes.size() : 0;
    }

    public void resetData(List<GroupCCTBean> newDatas) {
        internalModes = newDatas;
        notifyDataSetChanged();
    }
}
