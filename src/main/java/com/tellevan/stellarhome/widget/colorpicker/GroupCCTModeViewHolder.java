/*
 * Binds one colour-temperature bean to a grid cell. It fills the circle with the bean's colour,
 * shows the value in kelvin, and shows the tick only for the checked bean. The annotated fields
 * are looked up by the ids given in ViewInject, within the fragment_group_internal_mode layout.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.CircleTextView;
import com.tellevan.stellarhome.util.LoadingTextView;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

public class GroupCCTModeViewHolder extends BaseRecyclerViewHolder<GroupCCTBean> {

    LayoutInflater inflater;

    @ViewInject(viewId = R.id.root_layout)
    ConstraintLayout rootLayout;

    @ViewInject(viewId = R.id.dialog_cct_loading)
    LoadingTextView loading;

    @ViewInject(viewId = R.id.dialog_cct_bg)
    CircleTextView dialogCctBg;

    @ViewInject(viewId = R.id.tv_group_cct)
    TextView tvGroupCct;

    @ViewInject(viewId = R.id.dialog_cct_done)
    ImageView dialogCctDone;

    public GroupCCTModeViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.fragment_group_internal_mode);
        this.inflater = inflater;
    }

    @Override
    public void showData(GroupCCTBean data) {
        // 这里返回的每个model必须保证不为null，后面的代码依赖了model，如果有特殊需求，请自行修改处理
        loading.setOnClickListener(viewClickListener);
        // Tags the root view with this holder, so code holding only the view can get back to it.
        rootLayout.setTag(this);

        // The colour string must be one Color.parseColor accepts, such as "#RRGGBB", or binding
        // throws IllegalArgumentException.
        dialogCctBg.setBackColor(Color.parseColor(data.getCctColor()));
        // For example, a cct of 2700 shows as "2700K".
        tvGroupCct.setText(data.getCct() + "K");
        // GONE removes the tick from layout for every unchecked bean, so a recycled cell never
        // keeps an old tick.
        dialogCctDone.setVisibility(data.isCheck() ? View.VISIBLE : View.GONE);
    }


}
