/*
 * Shows a gateway's detail page: a count of the devices bound to it, and a list. The list's first
 * row is a synthetic entry for the gateway's own wake-up shortcut, followed by every non-BLE light
 * whose gateway serial matches this gateway. The serial arrives as the "deviceSn" intent extra and
 * is handed to GatewayDetailViewModel; later lookups read it back through
 * detailViewModel.getDeviceSn(). Device data comes from two places: the DeviceDataManager cache
 * for the gateway itself, and deviceViewModel's app-wide device list for bound lights and panels.
 * Row clicks map the adapter position back into devicelist, so that list and the adapter data must
 * stay in the same order.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.device.detail.gateway.adapter.GatewayVoiceCommandAdapter;
import com.tellevan.stellarhome.device.detail.gateway.view.activity.GatewayBindDeviceListActivity;
import com.tellevan.stellarhome.device.detail.gateway.view.viewhold.GatewayVoliceCommandViewHolder;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_device_detail_gateway)
public class GatewayDetailActivity extends BaseActivity implements IDataClickListener<TellevanDevice> {

    @BindView(R.id.tv_gateway_wake_up_word)
    TextView tvWakeUpWord;
    @BindView(R.id.tv_gateway_bind_devices_num)
    TextView tvBindDevicesNum;
    @BindView(R.id.tv_gateway_volice_skill)
    TextView tvVoliceDefaultSkill;
    @BindView(R.id.cl_no_command)
    ConstraintLayout clNoCommand;
    @BindView(R.id.rv_gateway_volice_command)
    RecyclerView recyclerView;

    String deviceSn;


    GatewayVoiceCommandAdapter mAdapter;


    GatewayDetailViewModel detailViewModel;

    DeviceViewModel deviceViewModel;


    /**
     * Rows handed to the adapter, where index i is adapter position i. Any change must be followed
     * by resetData so that clicks still point at the right device.
     */
    List<TellevanDevice> devicelist = new ArrayList<>();

    /**
     * Gateway last read from DeviceDataManager; it keeps its previous value when the cache has no
     * entry for deviceSn.
     */
    GatewayDevice gatewayDevice;

    public static void entryActivity(Context context, String sn) {
        Intent intent = new Intent(context, GatewayDetailActivity.class);
        // The key must match the one initIntent reads.
        intent.putExtra("deviceSn", sn);
        context.startActivity(intent);
    }

    @Override
    protected void onActivitySettingClick() {
        DeviceSettingActivity.entryDeviceSettingActivity(this, detailViewModel.getMainData());
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        deviceSn = intent.getStringExtra("deviceSn");
        // initRecyclerView and the bind-count observer read the serial back from the ViewModel, so
        // it has to be set before they use it.
        detailViewModel.initDeviceSn(deviceSn);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivitySettingVisible(true);
        setActivityTitleVisible(true);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MutableLiveData<TellevanDevice> deviceLiveData = DeviceDataManager.get().getDeviceInfo(deviceSn);
        if (deviceLiveData != null) {
            // The cached value is cast to GatewayDevice; the title stays unchanged while the cache
            // holds no device.
            GatewayDevice gatewayDevice = (GatewayDevice) deviceLiveData.getValue();
            if (gatewayDevice != null)
                setTitle(gatewayDevice.getRoom() + " " + gatewayDevice.getName());
        }

    }

    @Override
    protected void initViewObservers() {
        detailViewModel.observerMainData(this, new Observer<GatewayDevice>() {
            @Override
            public void onChanged(GatewayDevice gatewayDevice) {
                // Recounts on every gateway update, but the count comes from the app-wide list,
                // not from the changed gateway. Gateways and BLE lights are skipped; other lights
                // and panels count when their gateway serial equals this one. Example: a light
                // bound here, a BLE light, and a panel bound to another gateway give bindNum 1.
                int bindNum = 0;
                String gatewaySn = detailViewModel.getDeviceSn();
                List<MutableLiveData<TellevanDevice>> allDeviceInfoList = getAllDeviceInfoList();
                if (allDeviceInfoList != null)
                for (MutableLiveData<TellevanDevice> deviceInfoLiveData : allDeviceInfoList) {
                    TellevanDevice tellevanDevice = deviceInfoLiveData.getValue();
                    if (tellevanDevice instanceof GatewayDevice) continue;
                    if (tellevanDevice instanceof BLELightDevice) continue;
                    if (tellevanDevice instanceof LightDevice && !(tellevanDevice instanceof BLELightDevice)) {
                        LightDevice lightDevice = (LightDevice) tellevanDevice;
                        // gatewaySn is the receiver, so a device with no gateway serial simply
                        // fails the match.
                        if (gatewaySn.equals(lightDevice.getGatewaySn()))
                            bindNum++;
                    }
                    if (tellevanDevice instanceof PanelDevice) {
                        PanelDevice panelDevice = (PanelDevice) tellevanDevice;
                        if (gatewaySn.equals(panelDevice.getGatewaySn()))
                            bindNum++;
                    }
                }
                String bindNumStr = String.format(
                        getResources().getString(R.string.gateway_bind_device_num),
                        bindNum
                );
                tvBindDevicesNum.setText(bindNumStr);
            }
        });
    }


    @OnClick(R.id.tv_gateway_bind_devices_list)
    void onBindDevicesBtnClick() {
        GatewayBindDeviceListActivity.entryActivity(this, detailViewModel.getDeviceSn());
    }

    @OnClick(R.id.tv_gateway_volice_skills_list)
    void onVoliceBtnClick() {
        GatewaySkillsListActivity.entryActivity(this, detailViewModel.getDeviceSn());
    }

    @Override
    public void onDataClickListener(View view, TellevanDevice tellevanDevice) {
        // The clicked view carries its view holder as its tag. The holder's adapter position
        // indexes devicelist, where position 0 is the gateway entry carrying the gateway's own
        // serial.
        GatewayVoliceCommandViewHolder childViewHolder = (GatewayVoliceCommandViewHolder) view.getTag();
        GatewayVoliceLightControlActivity.entryActivity(this, detailViewModel.getDeviceSn(), devicelist.get(childViewHolder.getAdapterPosition()).getSn());
    }

    public void initRecyclerView() {
        if (devicelist == null) {
            devicelist = new ArrayList<>();
        } else {
            devicelist.clear();
        }
        // The gateway entry goes in first, so it always sits at position 0 ahead of the bound
        // lights.
        onAddGatewayCommand();
        List<MutableLiveData<TellevanDevice>> lightList = getAllDeviceInfoList();
        if (lightList != null && lightList.size() != 0) {
            for (MutableLiveData<TellevanDevice> deviceMutableLiveData : lightList) {
                if (deviceMutableLiveData == null) continue;
                TellevanDevice device = deviceMutableLiveData.getValue();
                String gatewaySn = detailViewModel.getDeviceSn();

                // Only non-BLE lights bound to this gateway get a command row; panels, though
                // counted in the bind total, are not listed.
                if (device instanceof LightDevice && !(device instanceof BLELightDevice)) {
                    LightDevice lightDevice = (LightDevice) device;
                    if (gatewaySn.equals(lightDevice.getGatewaySn()))
                        devicelist.add(device);
                }
            }
        }
        // Adapter and layout manager are set up once; later calls only refill devicelist and reset
        // the adapter data.
        if (mAdapter == null) {
            mAdapter = new GatewayVoiceCommandAdapter(LayoutInflater
                    .from(recyclerView.getContext()), this);
            recyclerView.setAdapter(mAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        if (devicelist.size() == 0) {
            clNoCommand.setVisibility(View.VISIBLE);
        } else {
            clNoCommand.setVisibility(View.GONE);
            mAdapter.resetData(devicelist);
        }

    }

    /**
     * Null while deviceViewModel's list LiveData holds no value; both callers check for this.
     */
    private List<MutableLiveData<TellevanDevice>> getAllDeviceInfoList() {
        return deviceViewModel.getAllDeviceInfoList().getValue();
    }

    //在列表中加入网关快捷唤醒词条目
    private void onAddGatewayCommand() {
        // The gateway's serial and room id are copied into a LightDevice so the entry shares the
        // row type of the bound lights.
        MutableLiveData<TellevanDevice> tellevanDeviceMutableLiveData = DeviceDataManager.get().getDeviceInfo(deviceSn);
        if (tellevanDeviceMutableLiveData != null) {
            gatewayDevice = (GatewayDevice) tellevanDeviceMutableLiveData.getValue();
        }
        LightDevice lightDevice = new LightDevice();
        lightDevice.setSn(gatewayDevice.getSn());
        // The room field receives the room id here, while other rows carry the room name.
        lightDevice.setRoom(gatewayDevice.getRoomId());
        lightDevice.setName("网关快捷唤醒词");
        lightDevice.setFwType(24321);
        devicelist.add(lightDevice);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }
}
