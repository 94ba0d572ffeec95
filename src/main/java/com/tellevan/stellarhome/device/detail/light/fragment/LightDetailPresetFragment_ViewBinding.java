/*
 * Binds LightDetailPresetFragment's two RecyclerViews and its two tab text buttons from the
 * inflated layout into the fragment's fields, and clears them on unbind. Each view is required, so
 * the layout must hold all four ids with matching types.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class LightDetailPresetFragment_ViewBinding implements Unbinder {
    private LightDetailPresetFragment target;

    public LightDetailPresetFragment_ViewBinding(LightDetailPresetFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
        target.rcMode = Utils.findRequiredViewAsType(source, R.id.rc_mode, "field 'rcMode'", RecyclerView.class);
        target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
        target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
    }

    @Override
    public void unbind() {
        LightDetailPresetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before the fields are cleared makes any later unbind throw
        // instead of touching a released fragment.
        this.target = null;

        target.recyclerview = null;
        target.rcMode = null;
        target.recommamd = null;
        target.created = null;
    }
}
