/*
 * Binds AboutusActivity's four view fields by id and sets them to null on unbind.
 * findRequiredViewAsType gets each field's description for its error when a view is missing or of
 * the wrong type. unbind may run only once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.tellevan.stellarhome.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AboutusActivity_ViewBinding implements Unbinder {
  private AboutusActivity target;

  @UiThread
  public AboutusActivity_ViewBinding(AboutusActivity target) {
    // Without a given root view, the window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutusActivity_ViewBinding(AboutusActivity target, View source) {
    this.target = target;

    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", ConstraintLayout.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'tvCopyright'", TextView.class);
    target.mPrivacyHint = Utils.findRequiredViewAsType(source, R.id.privacy_hint, "field 'mPrivacyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_layout = null;
    target.mVersion = null;
    target.tvCopyright = null;
    target.mPrivacyHint = null;
  }
}
