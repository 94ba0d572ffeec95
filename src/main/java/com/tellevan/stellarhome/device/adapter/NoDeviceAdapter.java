/*
 * Shows a single placeholder row built from item_no_device when there are no devices, with no
 * backing data. The row's help area is wired to the holder's inherited viewClickListener.
 */
package com.tellevan.stellarhome.device.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;

public class NoDeviceAdapter extends BaseRecyclerViewAdapter<NoDeviceAdapter.NoDeviceViewHolder, Object> {

    public NoDeviceAdapter(LayoutInflater inflater, IDataClickListener dataClickListener) {
        super(inflater, dataClickListener);
    }

    @Override
    public int getItemCount() {
        // Fixed at one row. getData returns null for it, so the holder must not rely on its data
        // argument.
        return 1;
    }

    @Override
    public Object getData(int position) {
        return null;
    }

    /**
     * This class is non-static, so each holder belongs to an adapter instance. Its fields are
     * package-private so the binding class in this package can assign them.
     */
    public class NoDeviceViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_no_device_add)
        TextView tvAddDevice;

        @BindView(R.id.layout_add_device_help)
        ViewGroup vgHelp;

        public NoDeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_no_device);
        }

        @Override
        public void showData(Object data) {
            // The data argument, which is null, is ignored, and only vgHelp gets a click listener.
            vgHelp.setOnClickListener(viewClickListener);
        }
    }
}
