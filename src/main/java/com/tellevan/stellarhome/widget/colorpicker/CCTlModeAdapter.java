/*
 * Feeds the color-temperature preset list to a grid that always has five cells once a list is set.
 * Positions past the end of the list yield null, and the view holder draws null as the ellipsis
 * cell. resetData swaps in a new list and redraws every cell.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

import java.util.List;

public class CCTlModeAdapter extends BaseRecyclerViewAdapter<CCTModeViewHolder, GroupCCTBean> {
    private List<GroupCCTBean> internalModes;

    public CCTlModeAdapter(LayoutInflater mInflater, IDataClickListener<GroupCCTBean> listener) {
        super(mInflater, listener);
    }

    @Override
    public GroupCCTBean getData(int position) {
        // internalModes is non-null here because getItemCount returns 0 until resetData sets a
        // list. With the four presets ColorPickerView supplies, positions 0 to 3 return presets
        // and position 4 returns null.
        return position < internalModes.size() ? internalModes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 5 whatever the list's size: a shorter list leaves null trailing
        // cells.
        return internalModes != null ? 5 : 0;
    }

    public void resetData(List<GroupCCTBean> data) {
        this.internalModes = data;
        notifyDataSetChanged();
    }
}
