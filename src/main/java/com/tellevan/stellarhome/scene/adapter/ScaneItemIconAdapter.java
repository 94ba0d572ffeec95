/*
 * Fills a fixed row of five icon slots from the URL list given at construction.
 */
package com.tellevan.stellarhome.scene.adapter;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.scene.viewholder.ScaneItemIconViewHolder;

import java.util.List;

public class ScaneItemIconAdapter extends BaseRecyclerViewAdapter<ScaneItemIconViewHolder, String> {
    private List<String> iconUrl;


    public ScaneItemIconAdapter(LayoutInflater inflater, List<String> iconUrl, IDataClickListener<String> clickListener) {
        super(inflater, clickListener);
        this.iconUrl = iconUrl;
    }

    @Override
    public String getData(int position) {
        // Positions past the list's end get an empty string instead of throwing; with three URLs,
        // positions 3 and 4 land here.
        if (iconUrl.size()-1 < position){
            return "";
        } else {
            return iconUrl.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at five whatever the list size, so URLs past index 4 are never shown.
        return 5;
    }
}
