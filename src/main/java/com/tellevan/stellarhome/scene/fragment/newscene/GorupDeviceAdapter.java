/*
 * Feeds a RecyclerView with LightDevice rows drawn by GroupDeviceViewHolder. Position lookup and
 * row count come straight from the list handed to the constructor. The base adapter gets the
 * inflater and the click listener that receives each row's device.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.light.LightDevice;

import java.util.List;

public class GorupDeviceAdapter extends BaseRecyclerViewAdapter<GroupDeviceViewHolder, LightDevice> {

    /**
     * The list is kept by reference, so sorting or edits to the caller's list show here after a
     * notify call.
     */
    List<LightDevice> mLightDeviceList;

    public GorupDeviceAdapter(LayoutInflater layoutInflater, IDataClickListener<LightDevice> clickListener,List<LightDevice> mLightDeviceList) {
        super(layoutInflater, clickListener);
        this.mLightDeviceList = mLightDeviceList;
    }

    @Override
    public LightDevice getData(int position) {
        return mLightDeviceList.get(position);
    }

    @Override
    public int getItemCount() {
        return mLightDeviceList.size();
    }
}
