/*
 * Butter Knife binding for TrailsRecodDetailsActivity. The constructors look up the checked-date
 * TextView and the RecyclerView by id and assign them to the activity's fields. unbind() clears
 * those fields and the reference to the activity, so it works only once for each binding.
 */
package com.tellevan.stellarhome.device.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class TrailsRecodDetailsActivity_ViewBinding implements Unbinder {
    private TrailsRecodDetailsActivity target;

    public TrailsRecodDetailsActivity_ViewBinding(TrailsRecodDetailsActivity target) {
        // With only the activity given, views are searched from its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TrailsRecodDetailsActivity_ViewBinding(TrailsRecodDetailsActivity target, View source) {
        this.target = target;

        target.checkedDate = Utils.findRequiredViewAsType(source, R.id.checked_date, "field 'checkedDate'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.rrecycleview, "field 'recycleview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TrailsRecodDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkedDate = null;
        target.recycleview = null;
    }
}
