/*
 * Connects AddSceneFragment's four view fields to views found by id in a given root view. The
 * constructor looks up each required view and casts it to its field type, failing with the quoted
 * field name if one is missing. unbind clears the fields, and a second call throws
 * IllegalStateException.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddSceneFragment_ViewBinding implements Unbinder {
    private AddSceneFragment target;

    public AddSceneFragment_ViewBinding(AddSceneFragment target, View source) {
        this.target = target;

        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
        target.scenceBg = Utils.findRequiredViewAsType(source, R.id.create_scene_bg, "field 'scenceBg'", ImageView.class);
        target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvSceneName'", TextView.class);
    }

    @Override
    public void unbind() {
        AddSceneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_confirm = null;
        target.btn_delete = null;
        target.scenceBg = null;
        target.tvSceneName = null;
    }
}
