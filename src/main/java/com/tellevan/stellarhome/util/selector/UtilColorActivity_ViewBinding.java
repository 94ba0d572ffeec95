/*
 * Binds and clears the two view fields of UtilColorActivity for ButterKnife, looking them up by id
 * under a root view and setting them back to null in unbind.
 */
package com.tellevan.stellarhome.util.selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class UtilColorActivity_ViewBinding implements Unbinder {
    private UtilColorActivity target;

    public UtilColorActivity_ViewBinding(UtilColorActivity target) {
        // Without a given root, the lookups search the whole decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public UtilColorActivity_ViewBinding(UtilColorActivity target, View source) {
        this.target = target;

        target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
        target.img_group = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'img_group'", ImageView.class);
    }


    @Override
    public void unbind() {
        UtilColorActivity target = this.target;
        // Calling unbind twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_angle = null;
        target.img_group = null;
    }
}
