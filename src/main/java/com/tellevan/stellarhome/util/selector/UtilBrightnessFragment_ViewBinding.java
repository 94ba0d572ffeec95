/*
 * Binds and clears the five view fields of UtilBrightnessFragment for ButterKnife: the constructor
 * looks each one up by id under a given root view, and unbind sets them all back to null.
 */
package com.tellevan.stellarhome.util.selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.stellarhome.R;

public class UtilBrightnessFragment_ViewBinding implements Unbinder {
    private UtilBrightnessFragment target;

    public UtilBrightnessFragment_ViewBinding(UtilBrightnessFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all five views.
        target.bubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.control_bubble_seek_bar, "field 'bubbleSeekBar'", BubbleSeekBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
        target.img_group = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'img_group'", ImageView.class);
    }


    @Override
    public void unbind() {
        UtilBrightnessFragment target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bubbleSeekBar = null;
        target.tvProgress = null;
        target.txt_title = null;
        target.tv_angle = null;
        target.img_group = null;
    }
}
