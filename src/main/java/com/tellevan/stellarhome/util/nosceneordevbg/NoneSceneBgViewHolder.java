/*
 * Holder for the one row of NoneSceneBgAdapter: it inflates none_perform_scene_bg and writes the
 * message it is given into the text view annotated for tv_no_device_notify_content.
 */
package com.tellevan.stellarhome.util.nosceneordevbg;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;

public class NoneSceneBgViewHolder extends BaseRecyclerViewHolder {
    @ViewInject(viewId = R.id.tv_no_device_notify_content)
    TextView tvNoDDeviceNotifyContent;
    public NoneSceneBgViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater, viewGroup, R.layout.none_perform_scene_bg);
    }

    @Override
    public void showData(Object data) {
        // String.valueOf takes any object, so a non-string shows its toString and null shows as
        // null.
        tvNoDDeviceNotifyContent.setText(String.valueOf(data));
    }
}
