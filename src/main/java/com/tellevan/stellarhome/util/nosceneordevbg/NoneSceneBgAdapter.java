/*
 * Single-row adapter whose one row shows a message from the caller: resetData stores the text and
 * forces a rebind, and each bind passes that text to NoneSceneBgViewHolder.
 */
package com.tellevan.stellarhome.util.nosceneordevbg;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;

public class NoneSceneBgAdapter extends BaseRecyclerViewAdapter<NoneSceneBgViewHolder, String> {
    String content;
    public NoneSceneBgAdapter(@NonNull LayoutInflater layoutInflater, @Nullable IDataClickListener dataClickListener) {
        super(layoutInflater, dataClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull NoneSceneBgViewHolder holder, int position) {
        holder.showData(content);
    }

    /**
     * Before the first call content is null, and the holder turns that into the text null through
     * String.valueOf.
     */
    public void resetData(String content){
        this.content=content;
        notifyDataSetChanged();
    }

    @Override
    public String getData(int position) {
        return "";
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
