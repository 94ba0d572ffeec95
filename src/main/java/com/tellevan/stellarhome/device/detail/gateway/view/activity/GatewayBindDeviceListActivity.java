/*
 * Shows the lights and panels attached to one gateway as a list of cards, or a placeholder view
 * when none match. entryActivity passes the gateway serial as the "deviceSn" extra, and initIntent
 * hands it to the gateway view model. initRecyclerView later reads the serial back to filter the
 * full device list held by the device view model. The matching devices go into a
 * GatewayContainDevicesAdapter, whose clicks are reported to this activity's onDataClickListener.
 */
package com.tellevan.stellarhome.device.detail.gateway.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.device.detail.gateway.GatewayDetailViewModel;
import com.tellevan.stellarhome.device.detail.gateway.adapter.GatewayContainDevicesAdapter;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_gateway_bind_device_list)
public class GatewayBindDeviceListActivity extends BaseActivity implements IDataClickListener {
    @BindView(R.id.rv_gateway_device_list)
    RecyclerView recyclerView;
    @BindView(R.id.cl_no_command)
    ConstraintLayout clNoCommand;

    DeviceViewModel deviceViewModel;
    GatewayDetailViewModel gatewayDetailViewModel;
    /**
     * Created on the first initRecyclerView call and reused after that, so later calls only
     * replace its data.
     */
    GatewayContainDevicesAdapter mAdapter;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // The key must match the one entryActivity writes.
        String deviceSn = intent.getStringExtra("deviceSn");
        gatewayDetailViewModel.initDeviceSn(deviceSn);
    }

    @Override
    protected void initViews() {
        // The list is built before this method sets its own layout manager. The
        // LinearLayoutManager set a few lines below therefore replaces the one-column
        // GridLayoutManager that initRecyclerView installs; both lay rows out in a single column.
        initRecyclerView();
        setDarkTheme(true);
        setActivityTopBgColor(getResources().getColor(R.color.white));
        setActivityTitleVisible(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initViewObservers() {
        gatewayDetailViewModel.observerMainData(this, new Observer<GatewayDevice>() {
            @Override
            public void onChanged(GatewayDevice data) {
            }
        });
        gatewayDetailViewModel.mBindLightDeviceListLiveData.observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> data) {

            }
        });
    }


    /**
     * Starts this screen for one gateway; the serial travels as the "deviceSn" extra that
     * initIntent reads.
     */
    public static void entryActivity(Context context, String deviceSn) {
        Intent intent = new Intent(context, GatewayBindDeviceListActivity.class);
        intent.putExtra("deviceSn", deviceSn);
        context.startActivity(intent);
    }

    @Override
    public void onDataClickListener(View view, Object object) {
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    /**
     * Keeps only the devices whose gateway serial equals this screen's serial: non-BLE lights and
     * panels can qualify, BLE lights never do. Example: a non-BLE light on this gateway, a BLE
     * light on this gateway and a panel on another gateway give a one-item list, so the
     * placeholder is hidden and the adapter shows one card.
     */
    public void initRecyclerView() {
        // Collect the non-BLE lights and the panels attached to this gateway
        List<TellevanDevice> tellevanDevices = new ArrayList<>();
        // The cast through a raw List only changes the static element type; nothing is copied or
        // checked. The list value must already be set, or the loop below fails.
        List<MutableLiveData<TellevanDevice>> allDevices = (List<MutableLiveData<TellevanDevice>>) (List) deviceViewModel.getAllDeviceInfoList().getValue();
        for (MutableLiveData<TellevanDevice> data : allDevices) {
            TellevanDevice deviceInfo = data.getValue();
            // Needs the serial stored by initIntent; with a null serial the equals calls below
            // would throw.
            String gatewaySn = gatewayDetailViewModel.getDeviceSn();
            // equals is called on this screen's serial, so a light or panel whose own gateway
            // serial is null is simply skipped.
            if (deviceInfo instanceof LightDevice && !(deviceInfo instanceof BLELightDevice)) {
                if (gatewaySn.equals(((LightDevice) deviceInfo).getGatewaySn())) {
                    tellevanDevices.add(deviceInfo);
                }
            }
            if (deviceInfo instanceof PanelDevice && gatewaySn.equals(((PanelDevice) deviceInfo).getGatewaySn())) {
                tellevanDevices.add(deviceInfo);
            }
        }
        if (mAdapter == null) {
            mAdapter = new GatewayContainDevicesAdapter(LayoutInflater.from(recyclerView.getContext()), this);
            recyclerView.setAdapter(mAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // With no matches only the placeholder is shown; resetData is not called, so rows from an
        // earlier call stay in the adapter.
        if (tellevanDevices.size() == 0) {
            clNoCommand.setVisibility(View.VISIBLE);
        } else {
            clNoCommand.setVisibility(View.GONE);
            mAdapter.resetData(tellevanDevices);
        }
    }
}
