/*
 * Connects GetExecutionFragment's colour picker field to the view with id colorpickerview inside
 * the given root view. unbind clears the field, and a second call throws IllegalStateException.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.colorpicker.ColorPickerView;

public class GetExecutionFragment_ViewBinding implements Unbinder {
    private GetExecutionFragment target;

    public GetExecutionFragment_ViewBinding(GetExecutionFragment target, View source) {
        this.target = target;

        target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.colorpickerview, "field 'mColorPickerView'", ColorPickerView.class);
    }

    @Override
    public void unbind() {
        GetExecutionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mColorPickerView = null;
    }
}
