/*
 * Butter Knife binding that fills six view fields of a SceneDetailsFragment from its inflated
 * layout and later clears them. The constructor does every lookup up front, so a missing or
 * wrongly typed view fails at bind time rather than on first use. unbind may run only once: it
 * nulls the stored target first, so a second call throws.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SceneDetailsFragment_ViewBinding implements Unbinder {
  private SceneDetailsFragment target;

  public SceneDetailsFragment_ViewBinding(SceneDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted field name goes into that error message.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    target.update_bg = Utils.findRequiredViewAsType(source, R.id.update_bg, "field 'update_bg'", ConstraintLayout.class);
    // The field is bound to the view with id create_scene_bg; field and id names differ here.
    target.scenceBg = Utils.findRequiredViewAsType(source, R.id.create_scene_bg, "field 'scenceBg'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvSceneName'", TextView.class);
    target.tvSceneNameDefault = Utils.findRequiredViewAsType(source, R.id.txt_title_default, "field 'tvSceneNameDefault'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneDetailsFragment target = this.target;
    // Reading the target into a local first, then clearing it, makes unbind one-shot even though
    // the fields below are still cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.btn_delete = null;
    target.update_bg = null;
    target.scenceBg = null;
    target.tvSceneName = null;
    target.tvSceneNameDefault = null;
  }
}
