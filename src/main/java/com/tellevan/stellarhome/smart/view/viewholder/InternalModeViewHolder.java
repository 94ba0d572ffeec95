/*
 * Shows one internal mode as a clickable icon whose background drawable is looked up from the
 * mode's name and whose selected state follows the mode's check flag.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.IntenalModeIconUtil;
import com.tellevan.stellarhome.data.light.InternalMode;

public class InternalModeViewHolder extends BaseRecyclerViewHolder<InternalMode>{
    @ViewInject(viewId = R.id.icon_mode, listenClick = true)
    ImageView icon_mode ;

    public InternalModeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_internal_mode);
    }

    @Override
    public void showData(InternalMode internalMode) {
        icon_mode.setTag(this);
        icon_mode.setBackgroundResource(IntenalModeIconUtil.getDrawableResByFwType(internalMode.getName()));
        // Set on every bind, whether true or false, so a reused icon never keeps the previous
        // mode's selection.
        icon_mode.setSelected(internalMode.isCheck());
    }
}
