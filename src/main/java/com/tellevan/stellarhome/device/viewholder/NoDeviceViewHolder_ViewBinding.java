/*
 * Fills NoDeviceViewHolder's add-device TextView and help ViewGroup by looking them up by id in
 * the given source view, and clears both fields in unbind().
 */
package com.tellevan.stellarhome.device.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class NoDeviceViewHolder_ViewBinding implements Unbinder {
    private NoDeviceViewHolder target;

    public NoDeviceViewHolder_ViewBinding(NoDeviceViewHolder target, View source) {
        this.target = target;

        // Required lookups fail at once if an id is missing from the source view or names a view
        // of another type.
        target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device_add, "field 'tvAddDevice'", TextView.class);
        target.vgHelp = Utils.findRequiredViewAsType(source, R.id.layout_add_device_help, "field 'vgHelp'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        NoDeviceViewHolder target = this.target;
        // A second unbind() throws, because the first call has already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddDevice = null;
        target.vgHelp = null;
    }
}
