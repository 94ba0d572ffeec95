/*
 * Binds three views of the voice light control screen to fields of its activity with ButterKnife
 * and clears them again. A binding must be built after the layout is set, and unbind is called
 * once when the views are no longer used.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GatewayVoliceLightControlActivity_ViewBinding implements Unbinder {
    private GatewayVoliceLightControlActivity target;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity layout.
     */
    public GatewayVoliceLightControlActivity_ViewBinding(GatewayVoliceLightControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GatewayVoliceLightControlActivity_ViewBinding(GatewayVoliceLightControlActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type; the quoted
        // field name only goes into that error message.
        target.tvVoliceTitle = Utils.findRequiredViewAsType(source, R.id.tv_volice_title, "field 'tvVoliceTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_volice_list, "field 'recyclerView'", RecyclerView.class);
        target.tvVoliceDescription = Utils.findRequiredViewAsType(source, R.id.tv_volice_description, "field 'tvVoliceDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        GatewayVoliceLightControlActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVoliceTitle = null;
        target.recyclerView = null;
        target.tvVoliceDescription = null;
    }
}
