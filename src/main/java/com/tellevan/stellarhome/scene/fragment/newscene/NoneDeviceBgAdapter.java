/*
 * Shows a single row inflated from scene_none_device_bg. The row's add-device button reports
 * clicks, with the row position, to the IOnItemClick given to the adapter.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;

public class NoneDeviceBgAdapter extends RecyclerView.Adapter<NoneDeviceBgAdapter.NoneDeviceBgViewHolder> {

   LayoutInflater inflater;
   IOnItemClick<Object> onItemClick;
    public NoneDeviceBgAdapter(LayoutInflater inflater, IOnItemClick<Object> onItemClick) {
        this.inflater = inflater;
        this.onItemClick = onItemClick;
    }


    @Override
    public NoneDeviceBgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoneDeviceBgViewHolder(inflater,parent,onItemClick);
    }

    @Override
    public void onBindViewHolder(NoneDeviceBgViewHolder holder, int position) {
         // The listener is set again on each bind and captures the bound position. With only one
         // row, that position is always 0.
         holder.btnAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onViewClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    public class NoneDeviceBgViewHolder extends RecyclerView.ViewHolder{

        TextView btnAddDevice;

        /**
         * Click handling is wired in onBindViewHolder; this constructor only inflates the layout
         * and looks up the button.
         */
        public NoneDeviceBgViewHolder(LayoutInflater inflater, ViewGroup parent, IOnItemClick<Object> clickListener) {
            super(inflater.inflate(R.layout.scene_none_device_bg,parent,false));
            btnAddDevice = itemView.findViewById(R.id.btn_add_device);
        }
    }
}
