/*
 * Connects the five public views of GroupControlDeviceRecyclerViewHolder to the row layout and
 * clears them again. The constructor looks each id up in source and casts it to the field's type.
 * unbind nulls the same five fields, and it can do so only once.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GroupControlDeviceRecyclerViewHolder_ViewBinding implements Unbinder {
    private GroupControlDeviceRecyclerViewHolder target;

    public GroupControlDeviceRecyclerViewHolder_ViewBinding(GroupControlDeviceRecyclerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from source or the view has a
        // different type, so the layout must contain all five views.
        target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
        target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
        target.action_name = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'action_name'", TextView.class);
        target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
        target.check_icon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'check_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupControlDeviceRecyclerViewHolder target = this.target;
        // Because the first unbind clears target, a second call throws here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_layout = null;
        target.device_icon = null;
        target.action_name = null;
        target.device_name = null;
        target.check_icon = null;
    }
}
