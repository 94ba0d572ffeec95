/*
 * Two-list picker of device types: one list of categories, and one list of the types in the chosen
 * category. On construction it asks the shared store to load all device types and observes the
 * store's live data. Each non-null emission goes through dataConversion, which groups on-sale
 * entries by their shown-type string into appShownTypeMap and pushes the keys to the category
 * adapter. Tapping a category, or calling setSelect, stores it in mSelect, highlights it and shows
 * that category's entries in the second adapter. Tapping a type forwards it to the registered
 * OnCheckedChangeListener. The observer is removed on detach and added again on attach.
 */
package com.tellevan.stellarhome.widget.devicetypeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.manager.DeviceTypeInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备类型选择控件
 */
public class DeviceTypeSelector extends RelativeLayout {
    private RecyclerView mCategoryRecyclerView;
    private RecyclerView mDeviceTypeRecyclerView;
    /**
     * Maps each shown-type string to its on-sale entries. dataConversion rebuilds it on each store
     * emission, and adapterClick reads it.
     */
    Map<String, List<DeviceTypeDetailsInfo>> appShownTypeMap;
    /**
     * Selected category. It survives data reloads and is replaced only by a tap or setSelect, or
     * set to the first key by dataConversion while still null.
     */
    private String mSelect;
    DeviceTypeAdapter mDeviceTypeAdapter;
    DeviceCategoryAdapter mCategoryAdapter;
    Context mContext;
    OnCheckedChangeListener mClickListener;
    /**
     * Held in a field so that the same instance can be passed to removeObserver on detach.
     */
    private final Observer<Map<Integer, DeviceTypeDetailsInfo>> mTypeListObserver = appDataMap -> {
        if (appDataMap != null) {
            dataConversion(appDataMap);
        }
    };

    public DeviceTypeSelector(Context context) {
        super(context);
        mContext = context;
        bindViews();
    }

    public DeviceTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bindViews();
    }

    public DeviceTypeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        bindViews();
    }

    public DeviceTypeSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        bindViews();
    }


    private void bindViews() {
        // Starts the load before the observer is registered; results arrive through
        // mTypeListObserver.
        DeviceTypeInfoStore.get().requestAllDevicesTypeList();
        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // findViewById on the returned view finds both lists.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_device_type_selector, this);
        mCategoryRecyclerView = view.findViewById(R.id.recyclerview1);
        mDeviceTypeRecyclerView = view.findViewById(R.id.recyclerview2);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        LinearLayoutManager deviceTypeLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mCategoryRecyclerView.setLayoutManager(categoryLayoutManager);
        mDeviceTypeRecyclerView.setLayoutManager(deviceTypeLayoutManager);
        appShownTypeMap = new HashMap<>();
        mCategoryAdapter = new DeviceCategoryAdapter(LayoutInflater.from(mContext),
                (IDataClickListener<String>) (view1, t) -> adapterClick(t));
        mDeviceTypeAdapter = new DeviceTypeAdapter(LayoutInflater.from(mContext),
                (IDataClickListener<DeviceTypeDetailsInfo>) (view1, t) -> OnChecked(t));
        mCategoryRecyclerView.setAdapter(mCategoryAdapter);
        mDeviceTypeRecyclerView.setAdapter(mDeviceTypeAdapter);
        // observeForever keeps observing without a lifecycle owner until the view is detached.
        // Null emissions are ignored.
        DeviceTypeInfoStore.get().getAllDevicesTypeList().observeForever(mTypeListObserver);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceTypeInfoStore.get().getAllDevicesTypeList().observeForever(mTypeListObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so that no further emission reaches this view while it is off the
        // window, and so the store no longer holds a reference to it.
        DeviceTypeInfoStore.get().getAllDevicesTypeList().removeObserver(mTypeListObserver);
        super.onDetachedFromWindow();
    }


    /**
     * str should be a key of appShownTypeMap, because a missing key leaves the second list
     * empty.
     */
    private void adapterClick(String str) {
        mSelect = str;
        mCategoryAdapter.setSelect(mSelect);
        List<DeviceTypeDetailsInfo> list = appShownTypeMap.get(mSelect);
        // Substitutes an empty list for null so the type adapter always receives a list and clears
        // its rows. For example, selecting "X" when "X" has no on-sale entries empties the second
        // list.
        mDeviceTypeAdapter.setData(list != null ? list : new ArrayList<>());
    }


    /**
     * 匹配数据并设置到适配器中
     */
    public void dataConversion(Map<Integer, DeviceTypeDetailsInfo> appDataMap) {
        if (appDataMap == null) {
            return;
        }
        // Cleared first so that categories whose entries disappeared or went off sale don't
        // survive a reload.
        appShownTypeMap.clear();
        for (DeviceTypeDetailsInfo deviceTypeDetailsInfo : appDataMap.values()) {
            List<DeviceTypeDetailsInfo> info;
            info = appShownTypeMap.get(deviceTypeDetailsInfo.getAppShownType());
            // Entries not on sale are skipped entirely, so a category made only of such entries
            // gets no key and no row.
            if (deviceTypeDetailsInfo.isOnSale()) {
                if (info == null) {
                    info = new ArrayList<>();
                    appShownTypeMap.put(deviceTypeDetailsInfo.getAppShownType(), info);
                }
                info.add(deviceTypeDetailsInfo);
                appShownTypeMap.put(deviceTypeDetailsInfo.getAppShownType(), info);
            }
        }

        // Category order follows HashMap key iteration, not the store's order, and has no defined
        // order between reloads.
        List<String> str = new ArrayList<>(appShownTypeMap.keySet());
        mCategoryAdapter.setData(str);

        // Only assigns the default selection. It does not call adapterClick, so the highlight and
        // the second list are left unchanged until a tap or setSelect. For example, keys [A, B]
        // with mSelect null make mSelect "A".
        if (str.size() > 0 && mSelect == null) {
            mSelect = str.get(0);
        }

    }


    /**
     * 提供给外部的设置选中的方法
     *
     * @param id 默认选中项的id
     */
    public void setSelect(String id) {
        // A null id keeps the current selection, so setSelect(null) re-applies it. For example, it
        // can apply the first key that dataConversion picked.
        if (id != null) {
            this.mSelect = id;
        }
        adapterClick(mSelect);
    }

    private void OnChecked(DeviceTypeDetailsInfo info) {

        // With no listener set, taps on type rows are ignored.
        if (mClickListener != null) {
            mClickListener.onCheckedChangeListener(info);
        }
    }


    //监听选中某个列表项


    public interface OnCheckedChangeListener {

        /**
         * Receives the entry that the type adapter's click listener passes to OnChecked.
         */
        void onCheckedChangeListener(DeviceTypeDetailsInfo info);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener click) {
        mClickListener = click;
    }

}
