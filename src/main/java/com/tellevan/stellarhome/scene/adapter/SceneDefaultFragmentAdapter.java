/*
 * Supplies default scenes to a recycler list of SceneCustomViewHolder rows, with taps reported
 * through the listener handed to the base adapter.
 */
package com.tellevan.stellarhome.scene.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.scene.viewholder.SceneCustomViewHolder;

import java.util.List;

public class SceneDefaultFragmentAdapter extends BaseRecyclerViewAdapter<SceneCustomViewHolder, Scene> {
    private List<Scene> sceneList;
    public SceneDefaultFragmentAdapter(LayoutInflater inflater,
                                       IDataClickListener<Scene> clickListener) {
        super(inflater, clickListener);
    }

    @Override
    public Scene getData(int position) {
        return sceneList.get(position);
    }

    @Override
    public int getItemCount() {
        // The list starts null, so the count is zero until resetData is first called.
        return sceneList != null ? sceneList.size() : 0;
    }

    public void resetData(List<Scene> sceneList) {
        // The caller's list is kept by reference and every row is redrawn afterwards.
        this.sceneList = sceneList;
        this.notifyDataSetChanged();
    }
}
