/*
 * Stand-in for the gcssloop recyclerview-adapter library's SingleTypeAdapter (not served by any
 * registry): a RecyclerView adapter whose items all use one layout; subclasses fill a row in
 * convert().
 */
package com.gcssloop.recyclerview.adapter.singletype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.recyclerview.adapter.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private final List<T> mDatas = new ArrayList<>();

    public SingleTypeAdapter(Context context, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public abstract void convert(int position, RecyclerViewHolder holder, T item);

    /**
     * Appends the items after the current ones.
     */
    public void addDatas(List<T> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(position, holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
