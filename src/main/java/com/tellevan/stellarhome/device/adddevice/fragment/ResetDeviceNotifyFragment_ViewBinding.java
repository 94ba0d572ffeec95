/*
 * Binds the video view and the two reset text views of ResetDeviceNotifyFragment by view id, and
 * sets them back to null on unbind. ButterKnife's findRequiredViewAsType throws if an id is
 * missing from the layout or the view there has another type.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class ResetDeviceNotifyFragment_ViewBinding implements Unbinder {
  private ResetDeviceNotifyFragment target;

  public ResetDeviceNotifyFragment_ViewBinding(ResetDeviceNotifyFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    target.tvResetTitle = Utils.findRequiredViewAsType(source, R.id.tv_reset_title, "field 'tvResetTitle'", TextView.class);
    target.tvResetContent = Utils.findRequiredViewAsType(source, R.id.tv_reset_content, "field 'tvResetContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetDeviceNotifyFragment target = this.target;
    // Unbinding is allowed only once; a repeat call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvResetTitle = null;
    target.tvResetContent = null;
  }
}
