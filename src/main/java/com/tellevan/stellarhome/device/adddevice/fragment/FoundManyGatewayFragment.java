/*
 * Lists the gateways the view model found and titles the screen with their count; each row shows
 * the device type name and that gateway's MAC. Tapping a row passes that gateway to the view
 * model's toAddGatewayWifiView. DeviceAdapter reads the fragment's gatewayDeviceList field on
 * every call, so initViews sets it before the adapter is attached.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.data.GatewaySearchData;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.mqtt.DeviceAddResult;

import java.util.List;
import java.util.Map;

@ViewInject(rootLayoutId = R.layout.fragment_more_gateway_found)
public class FoundManyGatewayFragment extends BaseFragment implements IDataClickListener<GatewaySearchData> {

    @BindView(R.id.tv_found_device_title)
    TextView tvFoundDeviceTitle;

    AddDeviceViewModel addDeviceViewModel;

    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;

    /**
     * Set once in initViews; the adapter reads it live, so the row count and contents follow this
     * same list object.
     */
    List<GatewaySearchData> gatewayDeviceList;

    @Override
    protected void initViews() {
        gatewayDeviceList = addDeviceViewModel.getFoundGatewayList();
        int size = gatewayDeviceList.size();
        // found_more_gateway is a format filled with the number of gateways, for example 3.
        tvFoundDeviceTitle.setText(String.format(getResources().getString(R.string.found_more_gateway), size));

        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        DeviceAdapter deviceAdapter = new DeviceAdapter(LayoutInflater.from(getContext()), this);
        rvDevices.setAdapter(deviceAdapter);
    }

    @Override
    protected void initViewObservers() {
        addDeviceViewModel.obseverGatewayAddResult(this, new Observer<Map<String, DeviceAddResult>>() {
            @Override
            public void onChanged(Map<String, DeviceAddResult> data) {
                // Null or empty result maps are ignored.
                if (data != null && data.size() > 0) {
                    for (Map.Entry<String, DeviceAddResult> entry : data.entrySet()) {
                    }
                }
            }
        });
    }

    @Override
    public void onDataClickListener(View v, GatewaySearchData gatewaySearchData) {
        switch (v.getId()) {
            case R.id.item_layout:
                addDeviceViewModel.toAddGatewayWifiView(gatewaySearchData);
                break;
        }
    }

    /**
     * Inner class, so showData can reach the fragment's addDeviceViewModel.
     */
    public class GatewayViewHolder extends BaseRecyclerViewHolder<GatewaySearchData> {
        @BindView(R.id.tv_gateway_name)
        TextView tvGatewayName;
        @BindView(R.id.tv_mac)
        TextView tvMac;

        /**
         * Its id is the one onDataClickListener acts on.
         */
        @ViewInject(viewId = R.id.item_layout, listenClick = true)
        View itemLayout;

        public GatewayViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_choose_gateway_to_bind);
        }

        @Override
        public void showData(GatewaySearchData data) {
            // Every row shows the same device type name; rows differ only in the MAC line.
            tvGatewayName.setText(addDeviceViewModel.getDeviceTypeDetailsInfo().getName());
            tvMac.setText("MAC地址:" + data.getDeviceAddress());
        }
    }

    /**
     * Keeps no copy of the data; getData and getItemCount read gatewayDeviceList each time.
     */
    class DeviceAdapter extends BaseRecyclerViewAdapter<GatewayViewHolder, GatewaySearchData> {

        public DeviceAdapter(LayoutInflater inflater, IDataClickListener<GatewaySearchData> iDataClickListener) {
            super(inflater, iDataClickListener);
        }

        @Override
        public GatewaySearchData getData(int position) {
            return gatewayDeviceList.get(position);
        }

        @Override
        public int getItemCount() {
            return gatewayDeviceList.size();
        }

        @Override
        protected GatewayViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new GatewayViewHolder(inflater, parent);
        }
    }

}
