/*
 * Recycler adapter whose rows come from a list of LiveData-wrapped light devices. getData unwraps
 * each entry's current value at bind time, so a row shows whatever the LiveData holds then,
 * possibly null. resetData swaps in a new list reference and redraws every row; until it is
 * called, the adapter reports zero items.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;

import java.util.List;

public class SelectDeviceAdapter extends BaseRecyclerViewAdapter<SelectDeviceViewHolder, TellevanDevice> {

    private List<MutableLiveData<LightDevice>> sceneList;


    public SelectDeviceAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> itemClickListener) {
        super(inflater, itemClickListener);
    }


    @Override
    public TellevanDevice getData(int position) {
        // Precondition: resetData has supplied a list, since a null sceneList would throw here.
        return sceneList.get(position).getValue();
    }

    @Override
    public int getItemCount() {
        return sceneList != null ? sceneList.size() : 0;
    }

    public void resetData(List<MutableLiveData<LightDevice>> list) {
        // Keeps the caller's list object, so later changes to it show only after another notify
        // call.
        this.sceneList = list;
        notifyDataSetChanged();
    }
}
