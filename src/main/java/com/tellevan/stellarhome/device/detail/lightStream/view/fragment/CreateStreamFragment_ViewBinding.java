/*
 * Connects CreateStreamFragment's four view fields to views found under an inflated root, and
 * clears them again. The constructor resolves each ID under source and assigns the result to the
 * target. unbind drops the target reference and nulls every field.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class CreateStreamFragment_ViewBinding implements Unbinder {
  private CreateStreamFragment target;

  public CreateStreamFragment_ViewBinding(CreateStreamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not of the expected class,
    // and the quoted text names the field in that error.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ConstraintLayout.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateStreamFragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail with IllegalStateException
    // instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.recycleview = null;
  }
}
