/*
 * Drives a RecyclerView of light-stream entries from an androidx Observer, switching adapters by
 * whether the received list has content. A null or empty list installs NoLightStreamAdapter in a
 * LinearLayoutManager. A non-empty list installs LightStreamFragmentAdapter in a two-column
 * GridLayoutManager and hands the entries to resetData. mAdapter remembers the installed adapter,
 * so repeated lists of the same kind only refresh the data.
 */
package com.tellevan.stellarhome.device.detail.lightStream.observe;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.device.adapter.NoDeviceAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.adapter.LightStreamFragmentAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.adapter.NoLightStreamAdapter;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

import java.util.List;

public class LightStreamFragmentObserver implements Observer<List<SmartItemEntity>> {

    private RecyclerView mRecyclerView;
    private IDataClickListener<SmartItemEntity> dataClickListener;
    /**
     * Null before the first onChanged; afterwards whichever of the two adapters is set on
     * mRecyclerView.
     */
    private RecyclerView.Adapter mAdapter;
    
    public LightStreamFragmentObserver(RecyclerView mRecyclerView, IDataClickListener<SmartItemEntity>dataClickListener) {
        this.mRecyclerView = mRecyclerView;
        this.dataClickListener = dataClickListener;
    }
    
    @Override
    public void onChanged(List<SmartItemEntity> smartItemEntities) {
        // 没有流光的时候展示默认流光
        if(smartItemEntities == null || smartItemEntities.size() == 0) {
            // 展示默认流光
            if (mAdapter != null && mAdapter instanceof NoLightStreamAdapter) {

            }else{
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                mAdapter = new NoLightStreamAdapter(LayoutInflater.from(mRecyclerView.getContext()), dataClickListener);
                mRecyclerView.setAdapter(mAdapter);
            }
        }else{

            // True on the first non-empty list or after the empty state; the cast below relies on
            // mAdapter then being a LightStreamFragmentAdapter.
            if(mAdapter == null || !(mAdapter instanceof LightStreamFragmentAdapter)){

                mAdapter = new LightStreamFragmentAdapter(LayoutInflater.from(mRecyclerView.getContext()), dataClickListener);
                mRecyclerView.setAdapter(mAdapter);
                // Span count 2 lays entries out two per row, e.g. five entries fill three rows
                // with the last row holding one.
                GridLayoutManager mLinearLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            }
            ((LightStreamFragmentAdapter) mAdapter).resetData(smartItemEntities);
        }
    }
    
    /**
     * Offsets only the left edge: odd adapter positions get space and even ones 0. With one span
     * per item in a two-column grid, even positions sit in the left column, so the offset falls
     * between the columns. Position -1 gives -1 % 2 == -1 and also gets space.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        int space;
        
        SpaceItemDecoration(int space){
            this.space = space;;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if((parent.getChildAdapterPosition(view) % 2) == 0){
                outRect.left = 0;
            }else{
                outRect.left = space;
            }
        }
    }
}
