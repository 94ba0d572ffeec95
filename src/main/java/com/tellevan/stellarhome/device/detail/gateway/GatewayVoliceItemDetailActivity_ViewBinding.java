/*
 * Binds the detail activity's title TextView and RecyclerView from its layout in ButterKnife's
 * binding form, and nulls both again on unbind.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GatewayVoliceItemDetailActivity_ViewBinding implements Unbinder {

    private GatewayVoliceItemDetailActivity target;

    public GatewayVoliceItemDetailActivity_ViewBinding(GatewayVoliceItemDetailActivity target) {
        // Searches the window's decor view when no other root is given.
        this(target, target.getWindow().getDecorView());
    }

    public GatewayVoliceItemDetailActivity_ViewBinding(GatewayVoliceItemDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is missing or has
        // the wrong type.
        target.tvVoiceTitle = Utils.findRequiredViewAsType(source,
            R.id.tv_volice_title, "field 'tvVoiceTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
            R.id.rv_volice_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GatewayVoliceItemDetailActivity target = this.target;
        // A second unbind throws, and target is cleared before the fields so the binding cannot be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVoiceTitle = null;
        target.recyclerView = null;
    }
}
