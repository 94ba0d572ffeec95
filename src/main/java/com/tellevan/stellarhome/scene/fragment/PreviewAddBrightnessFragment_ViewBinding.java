/*
 * Binds the four annotated views of PreviewAddBrightnessFragment from its root view. The
 * constructor looks each one up by id and casts it into the fragment's package-private fields.
 * unbind clears those fields and may run only once.
 */
package com.tellevan.stellarhome.scene.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.stellarhome.R;

public class PreviewAddBrightnessFragment_ViewBinding implements Unbinder {
  private PreviewAddBrightnessFragment target;

  public PreviewAddBrightnessFragment_ViewBinding(PreviewAddBrightnessFragment target,
      View source) {
    this.target = target;

    // ButterKnife throws if a view is absent or of the wrong type, and the text names the field in
    // that message.
    target.bubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.control_bubble_seek_bar, "field 'bubbleSeekBar'", BubbleSeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewAddBrightnessFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bubbleSeekBar = null;
    target.tvProgress = null;
    target.txt_title = null;
    target.tv_angle = null;
  }
}
