/*
 * Shows one icon cell of a scene's icon grid. An empty string makes the whole cell fully
 * transparent, and any other string is loaded by Glide into the clickable image view.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;

public class ScaneItemIconViewHolder extends BaseRecyclerViewHolder<String> {
    @ViewInject(viewId = R.id.icon_mode, listenClick = true)
    ImageView icon_mode;
    private final Context mContext;

    public ScaneItemIconViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_scane_item_icon);
        mContext = inflater.getContext();
    }

    @Override
    public void showData(String data) {
        // Setting alpha keeps the empty cell's place in the grid; it is hidden, not removed. Alpha
        // is reset to 1 on the other branch because recycled cells may have been hidden before.
        if ("".equals(data)) {
            itemView.setAlpha(0f);
        }else {
            itemView.setAlpha(1f);
            Glide.with(TellevanApplication.get()).load(data).into(this.icon_mode);
        }
    }



}
