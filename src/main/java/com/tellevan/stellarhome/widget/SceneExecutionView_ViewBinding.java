/*
 * Looks up the dialog layout's views by id, stores them in SceneExecutionView's fields, and sends
 * taps on the five option rows, the change card and the close text to onItemClicked. unbind
 * reverses this: it nulls the target fields and detaches the listeners. Each lookup is a required
 * one, so a layout missing one of these ids fails here instead of leaving a null field.
 */
package com.tellevan.stellarhome.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SceneExecutionView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private SceneExecutionView target;

  /**
   * The clickable views are kept in separate references so their listeners can still be removed
   * after the target's fields are nulled.
   */
  private View itemOpenView;

  private View itemClosedView;

  private View itemBrightnessView;

  private View item4ColorView;

  private View itemAutoView;

  private View cardViewChangeView;

  private View tvCloseView;

  @UiThread
  public SceneExecutionView_ViewBinding(SceneExecutionView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_item1, "field 'itemOpen' and method 'onItemClicked'");
    target.itemOpen = Utils.castView(view, R.id.cl_item1, "field 'itemOpen'", ConstraintLayout.class);
    itemOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_item2, "field 'itemClosed' and method 'onItemClicked'");
    target.itemClosed = Utils.castView(view, R.id.cl_item2, "field 'itemClosed'", ConstraintLayout.class);
    itemClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_item3, "field 'itemBrightness' and method 'onItemClicked'");
    target.itemBrightness = Utils.castView(view, R.id.cl_item3, "field 'itemBrightness'", ConstraintLayout.class);
    itemBrightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_item4, "field 'item4Color' and method 'onItemClicked'");
    target.item4Color = Utils.castView(view, R.id.cl_item4, "field 'item4Color'", ConstraintLayout.class);
    item4ColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_item5, "field 'itemAuto' and method 'onItemClicked'");
    target.itemAuto = Utils.castView(view, R.id.cl_item5, "field 'itemAuto'", ConstraintLayout.class);
    itemAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // Display-only views have no listener, so they are found and cast in one step.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardview_change, "field 'cv_change' and method 'onItemClicked'");
    target.cv_change = Utils.castView(view, R.id.cardview_change, "field 'cv_change'", CardView.class);
    cardViewChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    target.btn_name = Utils.findRequiredViewAsType(source, R.id.action_name_hint, "field 'btn_name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
    target.item_root = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'item_root'", ConstraintLayout.class);
    target.cl_no_device = Utils.findRequiredViewAsType(source, R.id.cl_no_device, "field 'cl_no_device'", ConstraintLayout.class);
    // The close text has no field on the target; only its click is wired, and onItemClicked
    // dismisses the dialog for it.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onItemClicked'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared through it after this.target is reset, which marks
    // the binding as used up.
    SceneExecutionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views it was given.
    target.itemOpen = null;
    target.itemClosed = null;
    target.itemBrightness = null;
    target.item4Color = null;
    target.itemAuto = null;
    target.tv_name = null;
    target.cv_change = null;
    target.btn_name = null;
    target.mRecyclerView = null;
    target.mFramelayout = null;
    target.item_root = null;
    target.cl_no_device = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous click handler.
    itemOpenView.setOnClickListener(null);
    itemOpenView = null;
    itemClosedView.setOnClickListener(null);
    itemClosedView = null;
    itemBrightnessView.setOnClickListener(null);
    itemBrightnessView = null;
    item4ColorView.setOnClickListener(null);
    item4ColorView = null;
    itemAutoView.setOnClickListener(null);
    itemAutoView = null;
    cardViewChangeView.setOnClickListener(null);
    cardViewChangeView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
