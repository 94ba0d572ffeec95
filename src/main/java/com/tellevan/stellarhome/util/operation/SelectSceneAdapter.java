/*
 * Holds the scene list for a RecyclerView whose rows are SelectSceneViewHolder items; resetData
 * swaps in a new list and redraws every row.
 */
package com.tellevan.stellarhome.util.operation;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.scene.Scene;

import java.util.List;

public class SelectSceneAdapter extends BaseRecyclerViewAdapter<SelectSceneViewHolder, Scene> {

    private List<Scene> sceneList;

    public SelectSceneAdapter(LayoutInflater layoutInflater, IDataClickListener<Scene> listener) {
        super(layoutInflater, listener);
    }

    @Override
    public Scene getData(int position) {
        // Needs a list set by resetData, and position must lie within it.
        return sceneList.get(position);
    }


    @Override
    public int getItemCount() {
        // Before the first resetData the adapter shows zero rows.
        return sceneList!=null ? sceneList.size() : 0;
    }

    public void resetData(List<Scene> sceneList){
        // Keeps the caller's list itself, not a copy, so later changes to it appear on the next
        // redraw.
        this.sceneList = sceneList;
        notifyDataSetChanged();
    }
}
