/*
 * ButterKnife binding for SceneActionsFragment: the constructor looks up the recycler view in the
 * given root, and unbind clears it again.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SceneActionsFragment_ViewBinding implements Unbinder {
  private SceneActionsFragment target;

  public SceneActionsFragment_ViewBinding(SceneActionsFragment target, View source) {
    this.target = target;

    // This fails at once if the layout has no view with this id or it is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneActionsFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
