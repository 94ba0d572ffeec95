/*
 * Shows one color-temperature preset in a grid cell: a non-null bean shows a circle filled with
 * the bean's color, plus a check mark when the bean is checked, while a null bean hides both and
 * shows the ellipsis image instead. The circle, ellipsis and check views are injected by
 * annotation with click listening turned on.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.CircleTextView;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

public class CCTModeViewHolder extends BaseRecyclerViewHolder<GroupCCTBean> {
    Context mContext;
    @ViewInject(viewId = R.id.circletextview, listenClick = true)
    CircleTextView mCircleTextView;
    @ViewInject(viewId = R.id.group_cct_ellipsis, listenClick = true)
    ImageView group_cct_ellipsis;
    @ViewInject(viewId = R.id.dialog_cct_done, listenClick = true)
    ImageView dialog_cct_done;
    public CCTModeViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater, parent, R.layout.item_cctt_mode);
        mContext = layoutInflater.getContext();
    }

    @Override
    public void showData(GroupCCTBean data) {
        mCircleTextView.setTag(this);
        if (data != null) {
            mCircleTextView.setVisibility(View.VISIBLE);
            group_cct_ellipsis.setVisibility(View.GONE);
            // Color.parseColor throws IllegalArgumentException when the bean's color string is not
            // a parseable color such as "#RRGGBB".
            mCircleTextView.setBackColor(Color.parseColor(data.getCctColor()));
            dialog_cct_done.setVisibility(data.isCheck() ? View.VISIBLE : View.GONE);
        } else {
            group_cct_ellipsis.setVisibility(View.VISIBLE);
            mCircleTextView.setVisibility(View.GONE);
            dialog_cct_done.setVisibility(View.GONE);
            // The ellipsis is reset to unselected on every bind, so a reused holder does not carry
            // over an earlier selected state.
            group_cct_ellipsis.setSelected(false);
        }
    }
}
