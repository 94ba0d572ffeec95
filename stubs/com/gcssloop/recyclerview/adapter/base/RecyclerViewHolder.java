/*
 * Stand-in for the gcssloop recyclerview-adapter library's RecyclerViewHolder (not served by any
 * registry): a ViewHolder that finds and caches the item's child views by id.
 */
package com.gcssloop.recyclerview.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    /**
     * The item's root view.
     */
    public View getRootView() {
        return itemView;
    }

    public RecyclerViewHolder setText(int id, String text) {
        TextView view = get(id);
        view.setText(text);
        return this;
    }
}
