/*
 * Shows scene background images in a RecyclerView. Each cell loads its image by path with Glide
 * and shows a check mark when its entity is selected. setList replaces the whole list and redraws
 * it, and counts and item lookups read straight from that list. SpaceItemDecoration spaces a
 * two-column grid: even positions get no left gap and odd ones do, every item gets a top gap, and
 * the last row gets a larger bottom gap.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;

import java.util.ArrayList;
import java.util.List;

public class SceneBgAdapter extends BaseRecyclerViewAdapter<SceneBgAdapter.SceneBgViewHolder, SceneBgEntity> {

    /**
     * Starts empty, so the adapter shows nothing until setList is called.
     */
    List<SceneBgEntity> sceneBgEntityList = new ArrayList<>();


    public SceneBgAdapter(LayoutInflater inflater, IDataClickListener clickListener) {
        super(inflater, clickListener);
    }

    @Override
    public int getItemCount() {
        return sceneBgEntityList.size();
    }

    @Override
    public SceneBgEntity getData(int position) {
        return sceneBgEntityList.get(position);
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list only appear after
     * another notify call; the argument must not be null, since getItemCount reads its size.
     */
    public void setList(List<SceneBgEntity> sceneBgEntityList) {
        this.sceneBgEntityList = sceneBgEntityList;

        notifyDataSetChanged();
    }

    public class SceneBgViewHolder extends BaseRecyclerViewHolder<SceneBgEntity> {

        /**
         * Only the card reports clicks to the listener; the two image views do not.
         */
        @ViewInject(listenClick = true, viewId = R.id.card)
        CardView mCardView;
        @ViewInject(listenClick = false, viewId = R.id.select)
        ImageView selectImageView;
        @ViewInject(listenClick = false, viewId = R.id.bg)
        ImageView bgImageView;

        public SceneBgViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_scane_bg);
        }

        @Override
        public void showData(SceneBgEntity data) {
            // The URL is a fixed base with data.getPath() appended and nothing inserted between
            // them. Loading through the application context ties the request to the app's lifetime
            // rather than this view's.
            Glide.with(TellevanApplication.get()).load("https://scene-assets.example/scenes"+data.getPath()).into(bgImageView);
            // Holders are reused, so both branches are needed to reset a mark left over from an
            // earlier item.
            if(data.isSelected()){
                selectImageView.setVisibility(View.VISIBLE);
            }else {
                selectImageView.setVisibility(View.GONE);
            }
        }

    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, used for the left, top and, scaled by 1.5, the bottom offsets.
         */
        int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // For a view being removed this can be NO_POSITION (-1); -1 % 2 is -1 in Java, so such
            // a view takes the odd branch and gets the left gap.
            int position = parent.getChildAdapterPosition(view);

            if (position % 2 == 0) {
                // left
                outRect.left = 0;
            } else {
                // right
                outRect.left = space;
            }
            // top
            outRect.top = space;
            //最后一行底部的边距
            int size = parent.getAdapter().getItemCount();
            // Number of items in the last row of two columns. With 7 items it is 1, so only
            // position 6 gets the bottom gap; with 8 it is 2, so positions 6 and 7 do.
            int lastLineNumber = size % 2 == 0 ? 2 : 1;
            if (position >= size - lastLineNumber) {
                // The cast truncates: space 10 gives 15, and space 5 gives 7.
                outRect.bottom = (int) (1.5 * space);
            }

        }
    }



}
