/*
 * Feeds a RecyclerView with TellevanDevice items held in MutableLiveData wrappers. resetData swaps
 * the whole list and redraws it, and each row reads its wrapper's current value when it is bound.
 */
package com.tellevan.stellarhome.util.dialog;

import android.view.LayoutInflater;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.TellevanDevice;

import java.util.List;

public class CommandDeviceListAdapter extends BaseRecyclerViewAdapter<CommandDeviceListViewHolder, TellevanDevice> {

    private List<MutableLiveData<TellevanDevice>> sceneList;

    public CommandDeviceListAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> iDataClickListener) {
        super(inflater, iDataClickListener);
    }

    @Override
    public TellevanDevice getData(int position) {
        // The wrapper is unwrapped at bind time, so the row shows whatever value the wrapper holds
        // then.
        return sceneList.get(position).getValue();
    }

    @Override
    public int getItemCount() {
        // Before the first resetData call, or after resetData(null), the list shows no rows.
        return sceneList != null ? sceneList.size() : 0;
    }

    public void resetData(List<MutableLiveData<TellevanDevice>> list) {
        // The caller's list is kept by reference. Changes made to it later need another notify
        // call.
        this.sceneList = list;
        notifyDataSetChanged();
    }
}
