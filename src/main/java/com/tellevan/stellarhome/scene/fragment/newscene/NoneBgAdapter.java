/*
 * Shows exactly one row built from a NoneBgViewHolder. The row carries no data, so binding does
 * nothing and getData returns null.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

public class NoneBgAdapter extends BaseRecyclerViewAdapter<NoneBgViewHolder, SmartItemEntity> {
    /**
     * @param inflater      LayoutInflater 用于构建 ViewHolder 实例当中的视图
     * @param clickListener 用于监听点击事件
     */
    public NoneBgAdapter(LayoutInflater inflater, IDataClickListener<SmartItemEntity> clickListener) {
        super(inflater, clickListener);
    }

    @Override
    public void onBindViewHolder(NoneBgViewHolder holder, int position) {

    }

    @Override
    public SmartItemEntity getData(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, whatever data exists, since there is no list to count.
        return 1;
    }
}
