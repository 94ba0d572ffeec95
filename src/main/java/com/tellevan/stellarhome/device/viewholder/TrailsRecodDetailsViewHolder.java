/*
 * Plain RecyclerView holder for a trail-record row. It looks up the row layout and the periods
 * TextView once, in the constructor, so callers can use the public fields without further lookups.
 */
package com.tellevan.stellarhome.device.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;

public class TrailsRecodDetailsViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout item_layout;
    public TextView tv_periods;

    public TrailsRecodDetailsViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null if the id is absent from itemView, and the casts assume the
        // layout's views have these types.
        item_layout = (ConstraintLayout) itemView.findViewById(R.id.item_layout);
        tv_periods = (TextView) itemView.findViewById(R.id.tv_periods);
    }


}
