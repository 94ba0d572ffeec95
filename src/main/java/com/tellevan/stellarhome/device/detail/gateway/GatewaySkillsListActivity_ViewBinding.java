/*
 * Binds the activity's recyclerView field from its layout in ButterKnife's binding form, and
 * clears it again on unbind.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GatewaySkillsListActivity_ViewBinding implements Unbinder {

    private GatewaySkillsListActivity target;

    public GatewaySkillsListActivity_ViewBinding(GatewaySkillsListActivity target) {
        // With no explicit root, the window's decor view is searched for the RecyclerView.
        this(target, target.getWindow().getDecorView());
    }

    public GatewaySkillsListActivity_ViewBinding(GatewaySkillsListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source,
            R.id.rv_gateway_volice_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GatewaySkillsListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
