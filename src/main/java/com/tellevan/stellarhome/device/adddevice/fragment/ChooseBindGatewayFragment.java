/*
 * Lists the gateways held in the view model's main data and hands the tapped gateway's serial
 * number to the view model. showGateways copies the gateway values into gatewayList. The inner
 * adapter reads that list by position and count. initViews sets this fragment as the adapter's
 * click listener, so row clicks come back into onDataClickListener.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Status ChooseBindGateway: the user has more than one gateway, so the gateway that the new light
 * or panel joins is picked here. Tapping a gateway continues the flow through toAddDevice.
 */
@ViewInject(rootLayoutId = R.layout.fragment_choose_bind_gateway)
public class ChooseBindGatewayFragment extends BaseFragment implements IDataClickListener<TellevanDevice> {

    @ViewInject(viewId = R.id.tv_choose_gateway_title)
    TextView tvChooseGatewayTitle;

    @ViewInject(viewId = R.id.rv_gateways)
    RecyclerView rvGateways;

    AddDeviceViewModel addDeviceViewModel;

    /**
     * Shared by the fragment and its inner adapter. Only showGateways changes it, and it always
     * calls notifyDataSetChanged afterwards so the row count stays in step.
     */
    private final List<TellevanDevice> gatewayList = new ArrayList<>();

    private GatewayAdapter gatewayAdapter;

    @Override
    protected void initViews() {
        tvChooseGatewayTitle.setText(R.string.choose_gateway_to_bind);
        rvGateways.setLayoutManager(new LinearLayoutManager(getContext()));
        gatewayAdapter = new GatewayAdapter(LayoutInflater.from(getContext()), this);
        rvGateways.setAdapter(gatewayAdapter);
    }

    @Override
    protected void initViewObservers() {
        // The view model's main data is the gateway list of the account.
        addDeviceViewModel.observerMainData(this, this::showGateways);
    }

    /**
     * Rebuilds the list from scratch on every emission. A null list leaves it empty, and entries
     * whose LiveData value is null are dropped. For example, three entries with one null value
     * give two rows.
     */
    private void showGateways(List<MutableLiveData<TellevanDevice>> gateways) {
        gatewayList.clear();
        if (gateways != null) {
            for (MutableLiveData<TellevanDevice> liveData : gateways) {
                if (liveData.getValue() != null) {
                    gatewayList.add(liveData.getValue());
                }
            }
        }
        // A full refresh is used because the whole list may differ from the last emission.
        gatewayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataClickListener(View view, TellevanDevice gateway) {
        // Only item_layout is marked listenClick, so clicks on any other view id are ignored.
        if (view.getId() == R.id.item_layout) {
            addDeviceViewModel.toAddDevice(gateway.getSn());
        }
    }

    /**
     * One row per gateway: icon, name and MAC; the whole row is the click target.
     */
    public class GatewayViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

        @ViewInject(viewId = R.id.item_layout, listenClick = true)
        View itemLayout;
        @ViewInject(viewId = R.id.iv_bind_device_icon)
        ImageView ivGatewayIcon;
        @ViewInject(viewId = R.id.tv_gateway_name)
        TextView tvGatewayName;
        @ViewInject(viewId = R.id.tv_mac)
        TextView tvMac;

        public GatewayViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_choose_gateway_to_bind);
        }

        @Override
        public void showData(TellevanDevice gateway) {
            tvGatewayName.setText(gateway.getName());
            // The label reads "MAC address:" followed by the device's MAC.
            tvMac.setText("MAC地址:" + gateway.getMac());
            // Glide is given the application context, so the load follows the app's lifecycle
            // rather than this fragment's. The picture is the normal image for the gateway's
            // firmware type.
            Glide.with(TellevanApplication.get())
                    .load(FwTypeUtil.getNormalPngUrlByfwType(gateway.getFwType()))
                    .centerCrop()
                    .into(ivGatewayIcon);
        }
    }

    /**
     * A non-static inner class, so it can read the enclosing fragment's gatewayList directly.
     */
    class GatewayAdapter extends BaseRecyclerViewAdapter<GatewayViewHolder, TellevanDevice> {

        GatewayAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> listener) {
            super(inflater, listener);
        }

        @Override
        public TellevanDevice getData(int position) {
            return gatewayList.get(position);
        }

        @Override
        public int getItemCount() {
            return gatewayList.size();
        }

        @Override
        protected GatewayViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new GatewayViewHolder(inflater, parent);
        }
    }
}
