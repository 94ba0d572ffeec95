/*
 * Connects BgOfCreateSceneActivity's RecyclerView field to the view with id recyclerview. The
 * one-argument constructor searches the activity's window decor view. unbind clears the field, and
 * a second call throws IllegalStateException.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class BgOfCreateSceneActivity_ViewBinding implements Unbinder {
    private BgOfCreateSceneActivity target;

    public BgOfCreateSceneActivity_ViewBinding(BgOfCreateSceneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BgOfCreateSceneActivity_ViewBinding(BgOfCreateSceneActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BgOfCreateSceneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
