/*
 * Adapts a list of maps to a RecyclerView, one row per map, where each map goes from an Integer
 * key to a list of Action objects. The shared base adapter is given the inflater and the click
 * listener. This subclass supplies the row count and each row's map, both read from the list
 * passed to resetData.
 */
package com.tellevan.stellarhome.device.detail.panel.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.device.detail.panel.view.viewholder.PanelActionViewHolder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PanelActionAdapter extends BaseRecyclerViewAdapter<PanelActionViewHolder, ConcurrentHashMap<Integer, List<? extends Action>>> {

    private List<ConcurrentHashMap<Integer, List<? extends Action>>> actions;

    public PanelActionAdapter(LayoutInflater inflater, IDataClickListener<ConcurrentHashMap<Integer, List<? extends Action>>> dataClickListener) {
        super(inflater, dataClickListener);
    }

    @Override
    protected PanelActionViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Only delegates to the base adapter, so the base decides how the PanelActionViewHolder is
        // built.
        PanelActionViewHolder viewHolder = super.onCreateViewHolder(layoutInflater, parent, viewType);
        return viewHolder;
    }

    @Override
    public ConcurrentHashMap<Integer, List<? extends Action>> getData(int position) {
        return actions.get(position);
    }

    @Override
    public int getItemCount() {
        return actions != null ? actions.size() : 0;
    }


    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Until this is first
     * called, getItemCount returns zero.
     */
    public void resetData(List<ConcurrentHashMap<Integer, List<? extends Action>>> sceneList) {
        this.actions = sceneList;
        notifyDataSetChanged();
    }

}
