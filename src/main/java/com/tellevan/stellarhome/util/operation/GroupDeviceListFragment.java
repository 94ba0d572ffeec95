/*
 * One page of a per-room device picker: it lists a room's devices and toggles them in a set of
 * checked serial numbers held by SmartViewModel. The room id travels in the fragment arguments and
 * is read in onCreate, before initViews loads that room's devices into GorupDeviceAdapter. Each
 * tap adds or removes the device's serial number, reports the set through the
 * CheckedDeviceCallBack, and posts it back to the LiveData. The observer then reloads this room's
 * devices.
 */
package com.tellevan.stellarhome.util.operation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.interfaces.CheckedDeviceCallBack;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.smart.view.adapter.GorupDeviceAdapter;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;

import java.util.LinkedHashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_device_list)
public class GroupDeviceListFragment extends BaseFragment implements IDataClickListener<TellevanDevice> {
    @BindView(R.id.rv_device)
    RecyclerView recyclerView;

    GorupDeviceAdapter deviceAdapter;
    int roomId;

    /**
     * The room id goes into the arguments and is read back in onCreate. The callback is kept only
     * in a field; a restored page reports to the device picker it belongs to.
     */
    public GroupDeviceListFragment(int id,CheckedDeviceCallBack checkedDeviceCallBack) {
        Bundle bundle = new Bundle();
        bundle.putInt("room",id);
        this.checkedDeviceCallBack =checkedDeviceCallBack;
        setArguments(bundle);
    }

    public GroupDeviceListFragment() {
        // The lambda resolves the parent only when a tap happens, so at that moment
        // getParentFragment must return a SelectDeviceFragment or the cast fails.
        checkedDeviceCallBack = deviceSet -> ((SelectDeviceFragment) getParentFragment()).checkedDeviceCallBack.onCheckedDevice(deviceSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
           // Without arguments roomId stays 0.
           roomId = bundle.getInt("room");
        }
    }

    @Override
    protected void initViews() {
        // The adapter and the RecyclerView setup run only while no adapter exists; the device list
        // itself is reloaded on every call.
        if (deviceAdapter == null) {
            deviceAdapter = new GorupDeviceAdapter(LayoutInflater.from(getContext()),this);
            recyclerView.setAdapter(deviceAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        List<TellevanDevice> deviceList =smartViewModel.getDevicesFromLivedataList(roomId);
        deviceAdapter.resetData(deviceList);
    }

    @Override
    protected void initViewObservers() {
       smartViewModel.getCheckedDeviceSnSet().observe(this, new Observer<LinkedHashSet<String>>() {
           @Override
           public void onChanged(LinkedHashSet<String> strings) {
               List<TellevanDevice> deviceList1 =smartViewModel.getDevicesFromLivedataList(roomId);
               deviceAdapter.resetData(deviceList1);
           }
       });
    }

    SmartViewModel smartViewModel;

    @Override
    public void onDataClickListener(View v, TellevanDevice entiry) { // 设备的点击操作
        switch (v.getId()) {
            case R.id.item_layout:
                // The set is taken from the LiveData, changed in place, then posted back; an
                // absent value starts a new empty set. LinkedHashSet keeps tap order, so tapping
                // A, then B, then A again leaves [B].
                LinkedHashSet<String> deviceSns = smartViewModel.getCheckedDeviceSnSet().getValue();
                if (deviceSns == null){
                    deviceSns = new LinkedHashSet<>();
                }

                if (deviceSns.contains(entiry.getSn())) { //LinkedHashSet --> 多选
                    deviceSns.remove(entiry.getSn());
                } else {
                    deviceSns.add(entiry.getSn());
                }
                // The callback gets the updated set at once, while postValue reaches the observers
                // on a later main-thread pass.
                checkedDeviceCallBack.onCheckedDevice(deviceSns);
                smartViewModel.getCheckedDeviceSnSet().postValue(deviceSns);
                // Redraws straight away from the changed set, before the posted value reaches the
                // observer.
                deviceAdapter.notifyDataSetChanged();
                break;
        }


    }
    CheckedDeviceCallBack checkedDeviceCallBack;
}
