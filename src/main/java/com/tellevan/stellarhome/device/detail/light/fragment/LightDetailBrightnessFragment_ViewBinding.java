/*
 * Assigns the brightness fragment's seek bar and label fields from views found by id in the given
 * root view, and clears them again on unbind.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.stellarhome.R;

public class LightDetailBrightnessFragment_ViewBinding implements Unbinder {
  private LightDetailBrightnessFragment target;

  public LightDetailBrightnessFragment_ViewBinding(LightDetailBrightnessFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.bubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.control_bubble_seek_bar, "field 'bubbleSeekBar'", BubbleSeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    LightDetailBrightnessFragment target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bubbleSeekBar = null;
    target.tvProgress = null;
  }
}
