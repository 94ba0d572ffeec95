/*
 * Shows device type entries in a list, one SearchViewHolder per entry. Callers replace the whole
 * list through resetData, and each holder renders the DeviceTypeDetailsInfo that getData returns
 * for its position.
 */
package com.tellevan.stellarhome.device.adddevice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.device.adddevice.viewholder.SearchViewHolder;

import java.util.List;

public class SearchViewAdapter extends BaseRecyclerViewAdapter<SearchViewHolder, DeviceTypeDetailsInfo> {
    private List<DeviceTypeDetailsInfo> deviceTypeDetailsInfos;

    public SearchViewAdapter(LayoutInflater inflater, IDataClickListener<DeviceTypeDetailsInfo> clickListener) {
        super(inflater, clickListener);
    }

    @Override
    public DeviceTypeDetailsInfo getData(int position) {
        return deviceTypeDetailsInfos.get(position);
    }

    @Override
    public int getItemCount() {
        // There are zero rows until resetData has been called with a list.
        return deviceTypeDetailsInfos != null ? deviceTypeDetailsInfos.size() : 0;
    }

    @Override
    protected SearchViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater, parent);
    }

    public void resetData(List<DeviceTypeDetailsInfo> deviceTypeDetailsInfos) {
        // The list is kept by reference and every row is redrawn, so passing null empties the
        // view.
        this.deviceTypeDetailsInfos = deviceTypeDetailsInfos;
        notifyDataSetChanged();
    }
}
