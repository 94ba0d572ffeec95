/*
 * Shows devices in a two-column grid, or a NoDeviceViewHolder in a vertical list when there are
 * none, by supplying the holders and layout managers that MvvmRecyclerViewAdapter asks for.
 * SpaceItemDecoration is a separate spacing rule for such a grid: right-column cells get a left
 * gap, every cell gets a top gap, and the last row gets a larger bottom gap.
 */
package com.tellevan.stellarhome.device.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.mvvm.adapter.MvvmRecyclerViewAdapter;
import com.tellevan.appframework.mvvm.view.MvvmBaseFragment;
import com.tellevan.appframework.mvvm.viewholder.MvvmRecyclerViewHolder;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.viewholder.DeviceViewHolder;
import com.tellevan.stellarhome.device.viewholder.NoDeviceViewHolder;
import com.tellevan.stellarhome.device.viewmodel.DeviceListAdapterViewModel;

public class DeviceAdapter extends MvvmRecyclerViewAdapter<DeviceViewHolder, TellevanDevice, DeviceListAdapterViewModel> {


    public DeviceAdapter(String layoutId, MvvmBaseFragment fragment) {
        super(layoutId, fragment);
    }

    @Override
    protected MvvmRecyclerViewHolder onCreateEmptyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NoDeviceViewHolder(inflater, parent);
    }


    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        // The span count of 2 must match the column arithmetic in SpaceItemDecoration, which
        // treats even positions as the left column.
        return new GridLayoutManager(mInflater.getContext(), 2);
    }

    @Override
    protected RecyclerView.LayoutManager onCreateEmptyLayoutManager() {
        // The empty holder is laid out in a plain vertical list rather than in the grid.
        return new LinearLayoutManager(mInflater.getContext());
    }


    @Override
    protected RecyclerView.ItemDecoration onCreateItemDecoration() {
        return null;
    }


    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            // 两列网格：右列加左间距
            if (position % 2 == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }

            outRect.top = space;


            // 最后一行额外加底部间距
            int totalCount = parent.getAdapter().getItemCount();
            // The subtracted amount is the size of the last row. With 6 items, positions 4 and 5
            // get the bottom gap; with 5 items, only position 4 does.
            if (position >= totalCount - (totalCount % 2 == 0 ? 2 : 1)) {
                // The cast truncates, so a space of 15 gives a bottom offset of 22.
                outRect.bottom = (int) (space * 1.5);
            }

        }
    }
}
