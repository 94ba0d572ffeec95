/*
 * Adapts a list of maps, each from an integer key to a list of actions, to SceneActionViewHolder
 * rows, one row per map. The list is supplied later through resetData, which replaces it and
 * redraws every row.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.action.Action;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SceneActionAdapter extends
        BaseRecyclerViewAdapter<SceneActionViewHolder, ConcurrentHashMap<Integer, List<? extends Action>>> {


    private List<ConcurrentHashMap<Integer, List<? extends Action>>> actions;

    public SceneActionAdapter(LayoutInflater inflater,
                              IDataClickListener<ConcurrentHashMap<Integer, List<? extends Action>>> clickListener) {
        super(inflater, clickListener);
    }

    @Override
    public ConcurrentHashMap<Integer, List<? extends Action>> getData(int position) {
        return actions.get(position);
    }

    @Override
    public int getItemCount() {
        // Until resetData is called the list is null, and the adapter shows no rows.
        return actions != null ? actions.size() : 0;
    }

    public void resetData(List<ConcurrentHashMap<Integer, List<? extends Action>>> actions) {
        this.actions = actions;
        notifyDataSetChanged();
    }



}
