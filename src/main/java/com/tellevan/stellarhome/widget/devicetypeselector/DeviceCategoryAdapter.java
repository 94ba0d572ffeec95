/*
 * Shows a list of category strings, one row per string, and marks the row equal to the current
 * selection with a white background and a visible image, while other rows get a gray background
 * and a hidden image. The owner fills the rows with setData and moves the highlight with
 * setSelect. Each of these calls replaces the adapter's state and redraws every row. The root view
 * of each row is injected with click listening turned on.
 */
package com.tellevan.stellarhome.widget.devicetypeselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceCategoryAdapter extends BaseRecyclerViewAdapter<DeviceCategoryAdapter.CategoryViewHolder, String> {

    /**
     * Backing list for the rows. setData copies items into it rather than keeping the caller's
     * list, so later changes to that list don't show until setData is called again.
     */
    List<String> appShownTypeList = new ArrayList<>();
    /**
     * Currently selected string. While it is null, no row is highlighted.
     */
    private String mSelect;

    public DeviceCategoryAdapter(LayoutInflater inflater, IDataClickListener listener) {
        super(inflater, listener);
    }

    @Override
    public String getData(int position) {
        return appShownTypeList.get(position);
    }

    public void setData(List<String> datas) {
        appShownTypeList.clear();
        appShownTypeList.addAll(datas);
        // A full refresh is used because both the contents and the row count may change.
        notifyDataSetChanged();
    }

    public void setSelect(String id) {
        this.mSelect = id;
        // Every row is redrawn because both the old and the new selected rows change their look.
        // If the id matches no item, no row ends up highlighted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return appShownTypeList.size();
    }

    public class CategoryViewHolder extends BaseRecyclerViewHolder<String> {

        @ViewInject(listenClick = true, viewId = R.id.root)
        ConstraintLayout mRoot;
        @ViewInject(viewId = R.id.textview_name)
        TextView textviewName;
        @ViewInject(viewId = R.id.imageview)
        ImageView mImageView;


        public CategoryViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater, container, R.layout.devices_type_viewholder1);
        }

        @Override
        public void showData(String info) {
            // Both branches set the background and the image visibility because holders are
            // recycled. Otherwise a row reused from a selected position would keep its white
            // background.
            if (mSelect != null && info.equals(mSelect)) {
                mRoot.setBackgroundResource(R.color.white);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mRoot.setBackgroundResource(R.color.gray4);
                mImageView.setVisibility(View.INVISIBLE);
            }

            textviewName.setText(info);
        }
    }
}
