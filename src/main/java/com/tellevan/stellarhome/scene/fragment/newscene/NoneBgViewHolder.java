/*
 * Inflates the scene_none_bg layout for a row that displays no data, so showData has nothing to
 * do.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;

public class NoneBgViewHolder extends BaseRecyclerViewHolder {

    /**
     * @param layoutInflater  LayoutInflater 用于构建 ViewHolder 实例当中的视图
     * @param parent          视图的 ViewGroup 父容器
     */
    public NoneBgViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The layout id is passed to the base holder, which does the inflating.
        super(layoutInflater, parent, R.layout.scene_none_bg);
    }

    @Override
    public void showData(Object data) {

    }
}
