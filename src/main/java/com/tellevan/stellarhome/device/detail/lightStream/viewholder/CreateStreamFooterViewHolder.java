/*
 * Recycler row holder for a trailing add item that inflates its own layout and displays nothing
 * from the bound entity. Its two view fields are filled by the companion binding class, and the
 * add area is also marked for click listening through the framework annotation.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

public class CreateStreamFooterViewHolder extends BaseRecyclerViewHolder<SmartItemEntity> {

    /**
     * listenClick = true asks the framework to watch this area for clicks, which is how taps on
     * the add row reach a listener.
     */
    @ViewInject(viewId = R.id.cl_add_stream, listenClick = true)
    ConstraintLayout add_stream;

    @BindView(R.id.fragment_create_streamer_add_item)
    ViewGroup vgItem;

    public CreateStreamFooterViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.fragment_create_streamer_footer_item);
    }

    @Override
    public void showData(SmartItemEntity data) {
    }
}
