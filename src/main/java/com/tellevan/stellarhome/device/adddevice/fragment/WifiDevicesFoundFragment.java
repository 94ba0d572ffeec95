/*
 * Lists Wi-Fi scan results as rows of a RecyclerView. Each row shows the network's SSID and an
 * icon for the device type chosen in the add-device flow. initViews takes the scan results from
 * the search view model once, and setItemView fills each row as the adapter binds it. Tapping a
 * row hands that row's SSID to the add-device view model, which moves the flow on. Neither view
 * model field is set here, so both must be assigned before initViews runs and before rows bind.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.net.wifi.ScanResult;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gcssloop.recyclerview.adapter.base.RecyclerViewHolder;
import com.gcssloop.recyclerview.adapter.singletype.SingleTypeAdapter;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.device.adddevice.viewmodel.DeviceSearchViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ViewInject(rootLayoutId = R.layout.fragment_wifi_devices_found)
public class WifiDevicesFoundFragment extends BaseFragment{

    /**
     * Filled from the inflated layout by WifiDevicesFoundFragment_ViewBinding, and set back to
     * null when it unbinds.
     */
    @BindView(R.id.rv_devices) RecyclerView rvDevices;

    private SingleTypeAdapter<ScanResult> mAdapter;
    private Map<String, Boolean> deviceSelectMap = new HashMap<>();
    private List<TellevanDevice> foundDeviceList = new ArrayList<>();
    AddDeviceViewModel addDeviceViewModel;
    DeviceSearchViewModel mDeviceSearchViewModel;

    protected void initViews() {
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleTypeAdapter<ScanResult>(getContext(), R.layout.item_wifi) {
            @Override
            public void convert(int position, RecyclerViewHolder holder, ScanResult scanResult) {
                setItemView(scanResult,holder);
            }
        };
        // Adds only the scan results present at this moment; initViewObservers registers nothing,
        // so later results are not pushed in.
        mAdapter.addDatas(mDeviceSearchViewModel.getScanResults());
        rvDevices.setAdapter(mAdapter);
    }

    @Override
    protected void initViewObservers() {
    }

    private void setItemView(ScanResult scanResult, RecyclerViewHolder holder){
        holder.setText(R.id.tv_ssid, scanResult.SSID);
        ImageView image = holder.get(R.id.img_device_icon);
        // Every row loads the same icon, because the URL comes from the selected device type's
        // fwtype and not from the scan result.
        Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype())).into(image);
        // The lambda captures this row's ScanResult, so a tap passes the SSID the user sees on
        // that row.
        holder.getRootView().setOnClickListener(v-> {
                addDeviceViewModel.toAddLightDeviceWifiView(scanResult.SSID);
        });
    }
}
