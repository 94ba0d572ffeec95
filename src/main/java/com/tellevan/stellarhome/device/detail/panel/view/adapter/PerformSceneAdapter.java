/*
 * Shows a list of Scene objects as PerformSceneViewHolder rows, passing the inflater and the Scene
 * click listener to the shared base adapter.
 */
package com.tellevan.stellarhome.device.detail.panel.view.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.detail.panel.view.viewholder.PerformSceneViewHolder;

import java.util.List;

public class PerformSceneAdapter extends BaseRecyclerViewAdapter<PerformSceneViewHolder,Scene> {

    private List<Scene> sceneList;
    public PerformSceneAdapter(LayoutInflater inflater, IDataClickListener<Scene> dataClickListener) {
        super(inflater, dataClickListener);
    }


    @Override
    public Scene getData(int position) {
        return sceneList.get(position);
    }

    @Override
    public int getItemCount() {
        return sceneList!=null?sceneList.size():0;
    }


    /**
     * Replaces the list by reference and refreshes every row. Passing null empties the view, since
     * getItemCount then returns zero.
     */
    public void resetData(List<Scene> sceneList) {
        this.sceneList = sceneList;
        notifyDataSetChanged();
    }
}
