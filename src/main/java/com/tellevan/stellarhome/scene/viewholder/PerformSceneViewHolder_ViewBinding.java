/*
 * Fills the twelve views of PerformSceneViewHolder from the scene item layout and later releases
 * them. The constructor resolves each id in source and casts it to the field's type. unbind drops
 * its holder reference first and then nulls every field it set.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PerformSceneViewHolder_ViewBinding implements Unbinder {
    private PerformSceneViewHolder target;

    public PerformSceneViewHolder_ViewBinding(PerformSceneViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has a different type.
        // The lookup order has no effect, because every field is set on its own.
        target.scene_type = Utils.findRequiredViewAsType(source, R.id.tv_scene_type, "field 'scene_type'", TextView.class);
        target.iv_scene_bg = Utils.findRequiredViewAsType(source, R.id.iv_scene_bg, "field 'iv_scene_bg'", ImageView.class);
        target.icon_device0 = Utils.findRequiredViewAsType(source, R.id.icon_device_in_scene0, "field 'icon_device0'", ImageView.class);
        target.icon_device1 = Utils.findRequiredViewAsType(source, R.id.icon_device_in_scene1, "field 'icon_device1'", ImageView.class);
        target.icon_device2 = Utils.findRequiredViewAsType(source, R.id.icon_device_in_scene2, "field 'icon_device2'", ImageView.class);
        target.icon_device3 = Utils.findRequiredViewAsType(source, R.id.icon_device_in_scene3, "field 'icon_device3'", ImageView.class);
        target.icon_device4 = Utils.findRequiredViewAsType(source, R.id.icon_device_in_scene4, "field 'icon_device4'", ImageView.class);
        // layout_root is the view that showData tags with the holder, so it must be bound before
        // the first bind.
        target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", ConstraintLayout.class);
        target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
        target.scene_success = Utils.findRequiredViewAsType(source, R.id.scene_success, "field 'scene_success'", ImageView.class);
        target.txt_action = Utils.findRequiredViewAsType(source, R.id.txt_action, "field 'txt_action'", TextView.class);
        target.check_icon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'check_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        PerformSceneViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the check above and throw, so the
        // fields are never nulled twice.
        this.target = null;

        target.scene_type = null;
        target.iv_scene_bg = null;
        target.icon_device0 = null;
        target.icon_device1 = null;
        target.icon_device2 = null;
        target.icon_device3 = null;
        target.icon_device4 = null;
        target.layout_root = null;
        target.icon_more = null;
        target.scene_success = null;
        target.txt_action = null;
        target.check_icon = null;
    }
}
