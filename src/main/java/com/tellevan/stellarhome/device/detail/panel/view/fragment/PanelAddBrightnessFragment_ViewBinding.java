/*
 * Connects the brightness fragment's annotated view fields to views in an inflated layout and
 * releases them again. The constructor looks up each id in source and casts it to the field's
 * type. unbind drops the target, nulls all five fields, and rejects a second call.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.stellarhome.R;

public class PanelAddBrightnessFragment_ViewBinding implements Unbinder {
  private PanelAddBrightnessFragment target;

  public PanelAddBrightnessFragment_ViewBinding(PanelAddBrightnessFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.bubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.control_bubble_seek_bar, "field 'bubbleSeekBar'", BubbleSeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
    target.img_group = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'img_group'", ImageView.class);
  }

  @Override
  public void unbind() {
    PanelAddBrightnessFragment target = this.target;
    // Guards against a double unbind. The target reference is cleared before the fields, so this
    // object no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bubbleSeekBar = null;
    target.tvProgress = null;
    target.txt_title = null;
    target.tv_angle = null;
    target.img_group = null;
  }
}
