/*
 * Shows a colour-temperature picker as a full-width dialog at the bottom of the screen, with the
 * values in a five-column grid, and passes each tapped value to a listener supplied by the caller.
 * The Builder sets the range to the lowest minimum and highest maximum found across the given
 * lights. The constructor then takes the CCTMap.CCT values inside that range and pairs each with
 * its colour from CCTMap.CCTKV. onCreate hands that list to the adapter, and setCCt ticks the
 * entry equal to a given value. setCCt needs onCreate to have run, because the adapter is created
 * there.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.constant.CCTMap;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

import java.util.ArrayList;
import java.util.List;

public class GroupCCTDialog extends Dialog implements View.OnClickListener, IDataClickListener<GroupCCTBean> {
    private Context context;
    private ImageView cl_cancel;
    private TextView tv_name;
    private RecyclerView recyclerview;
    private GroupCCTModeAdapter adapter;
    private OnItemClickListene mItemClickListene;
    private String title;
    /**
     * These defaults are always overwritten in the constructor with the builder's values.
     */
    int minCCT = 2700;
    int maxCCT = 6500;
    List<GroupCCTBean> actions;

    private GroupCCTDialog(Builder builder, Context context, OnItemClickListene onItemClickListene) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        title = builder.title;
        minCCT = builder.minCCT;
        maxCCT = builder.maxCCT;
        mItemClickListene = onItemClickListene;
        // This must come after minCCT and maxCCT are assigned, because getActions filters by them.
        actions = getActions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_control_group_device);
        //获取屏幕宽高
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //设置dialog在底部显示
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // These settings make the window span the full width and only as tall as its content,
        // anchored by the bottom gravity set above.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //设置动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        setCanceledOnTouchOutside(true);

        cl_cancel = findViewById(R.id.tv_close);

        tv_name = findViewById(R.id.tv_name);
        recyclerview = findViewById(R.id.mRecyclerView);

        cl_cancel.setOnClickListener(this);
        tv_name.setText(title);
        // The grid and adapter are set up once, and the list is handed over again on every
        // onCreate.
        if (adapter == null) {
            adapter = new GroupCCTModeAdapter(LayoutInflater.from(getContext()), this);
            recyclerview.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setItemAnimator(new DefaultItemAnimator());
        }
        adapter.resetData(actions);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public void onDataClickListener(View view, GroupCCTBean object) {
        // mItemClickListene must be non-null, or a tap throws a NullPointerException.
        mItemClickListene.onClick(object.getCct());
    }

    public interface OnItemClickListene {
        public void onClick(int cct);
    }

    /**
     * Uses an exact match, so a value with no entry clears every tick. The beans are the same
     * objects the adapter shows, so notifyDataSetChanged is enough to redraw them.
     */
    public void setCCt(int cct) {
        for (GroupCCTBean bean : actions) {
            bean.setCheck(cct == bean.getCct());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * First collects the CCT indices whose values fall within the range. It then builds beans for
     * a run of that many indices, starting at the first match, so the matches are expected to be
     * contiguous. For example, if CCT held 2700, 3000, 3500 and 4000 with a range of 3000 to 3500,
     * the matches are indices 1 and 2, and the result holds beans for 3000 and 3500.
     */
    private List<GroupCCTBean> getActions() {
        List<Integer> realPointKey = new ArrayList<>();
        List<GroupCCTBean> actions = new ArrayList<>();
        for (int i = 0; i < CCTMap.CCT.size(); i++) {
            Integer key = CCTMap.CCT.get(i);
            if (key >= minCCT && key <= maxCCT) {
                realPointKey.add(i);
            }
        }
        // If no value lies in the range, get(0) throws IndexOutOfBoundsException.
        int min = realPointKey.get(0);

        for (int i = min; i < min + realPointKey.size(); i++) {
            GroupCCTBean model = new GroupCCTBean();
            Integer k = CCTMap.CCT.get(i);
            String c = CCTMap.CCTKV.get(k);
            model.setCct(k);
            model.setCctColor(c);
            actions.add(model);
        }
        return actions;
    }

    public static final class Builder {
        public int minCCT = 2700;
        public int maxCCT = 6500;
        String title = "色温";

        public Builder() {

        }

        /**
         * A null or empty list keeps the defaults. Otherwise the maximum starts at 0 and the
         * minimum at 6500, and each light can only widen them. Every light must return a non-null
         * range.
         */
        public Builder setLightList(List<LightDevice> lightDeviceList) {

            if (lightDeviceList != null && lightDeviceList.size() > 0) {
                maxCCT = 0;
                minCCT = 6500;
                // 取所有色温设备的并集
                for (LightDevice light : lightDeviceList) {
                    int max = light.getColorTemperatureRange().getTemperatureMaxK();
                    int min = light.getColorTemperatureRange().getTemperatureMinK();
                    if (maxCCT < max) {
                        maxCCT = max;
                    }
                    if (minCCT > min) {
                        minCCT = min;
                    }
                }
            }

            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The action list is computed here, inside the constructor, so the range must be final
         * before calling build.
         */
        public GroupCCTDialog build(Context context, OnItemClickListene listene) {
            return new GroupCCTDialog(this, context, listene);
        }
    }
}
