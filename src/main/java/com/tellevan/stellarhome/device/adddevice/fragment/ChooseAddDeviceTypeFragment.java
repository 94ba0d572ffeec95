package com.tellevan.stellarhome.device.adddevice.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.ble.BLEManager;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.util.dialog.OpenBLEDialogView;
import com.tellevan.stellarhome.widget.devicetypeselector.DeviceTypeSelector;

import java.util.Map;

/**
 * First page of the add flow (status ChooseAddDeviceType): the device types of DeviceTypeInfoStore,
 * grouped by category in a DeviceTypeSelector. Picking a type stores it in the view model and moves
 * to the first page of that type's flow.
 */
@ViewInject(rootLayoutId = R.layout.fragment_choose_add_device_type)
public class ChooseAddDeviceTypeFragment extends BaseFragment {

    @ViewInject(viewId = R.id.device_type_selector)
    DeviceTypeSelector deviceTypeSelector;

    AddDeviceViewModel addDeviceViewModel;

    /** Set once the page has shown its first category; later lists keep the one the user sees. */
    private boolean categoryShown;

    @Override
    protected void initViews() {
        deviceTypeSelector.setOnCheckedChangeListener(this::onDeviceTypeChecked);
    }

    @Override
    protected void initViewObservers() {
        // The selector observes the same list since it was inflated, so it has already grouped
        // the types when this observer runs.
        addDeviceViewModel.getDeviceTypeList().observe(this, this::showCategory);
    }

    /**
     * Shows the category picked last time in this flow, or the selector's first one, when the
     * first list comes; a list that comes later (the selector asks for a fresh one as it is
     * inflated) keeps the category shown, which the user may have changed meanwhile. Nothing is
     * selected while no type is on sale, because the selector has no category to show then.
     */
    private void showCategory(Map<Integer, DeviceTypeDetailsInfo> typeMap) {
        if (typeMap == null) {
            return;
        }
        String lastCategory = addDeviceViewModel.getDevicetypeselectorSelect();
        boolean hasCategory = false;
        boolean hasLastCategory = false;
        for (DeviceTypeDetailsInfo info : typeMap.values()) {
            if (info.isOnSale()) {
                hasCategory = true;
                if (info.getAppShownType().equals(lastCategory)) {
                    hasLastCategory = true;
                }
            }
        }
        if (hasCategory) {
            deviceTypeSelector.setSelect(hasLastCategory && !categoryShown ? lastCategory : null);
            categoryShown = true;
        }
    }

    /**
     * The flow follows type and remoteType: a hub starts with the gateway notice, Wi-Fi lights
     * (mainLight, or a light reached directly) with the Wi-Fi notice, panels and gateway lights go
     * through a gateway, and local lights start a BLE search.
     */
    private void onDeviceTypeChecked(DeviceTypeDetailsInfo info) {
        addDeviceViewModel.setDevicetypeselectorSelect(info.getAppShownType());
        addDeviceViewModel.setAddDeviceTypeDetailsInfo(info);
        switch (info.getType()) {
            case "hub":
                addDeviceViewModel.toAddGateway();
                break;
            case "mainLight":
                addDeviceViewModel.toAddWifiLightNotify();
                break;
            case "panel":
                // toAddPanel binds the first gateway, so at least one has to exist.
                if (!addDeviceViewModel.isHasGateway()) {
                    ToastUtils.showShort("没有网关");
                    return;
                }
                addDeviceViewModel.toAddPanel();
                break;
            case "light":
                switch (info.getRemoteType()) {
                    case "directly":
                        addDeviceViewModel.toAddWifiLightNotify();
                        break;
                    case "needGateway":
                        addDeviceViewModel.toAddMeshLight();
                        break;
                    case "locally":
                        toSearchBleLight();
                        break;
                }
                break;
        }
    }

    /**
     * BLE lights need Bluetooth switched on and the location and Bluetooth permissions; then the
     * search page opens and the scan starts.
     */
    private void toSearchBleLight() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            OpenBLEDialogView dialogView = new OpenBLEDialogView(getActivity(), new OpenBLEDialogView.SelectClickListener() {
                @Override
                public void selectClick() {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            }, "添加设备需要打开手机蓝牙", R.drawable.icon_bluetooth);
            dialogView.show();
            return;
        }
        addDeviceViewModel.initPermissions(getActivity(), () -> {
            addDeviceViewModel.toSearchBleDeviceView();
            addDeviceViewModel.onSearchBleDevice(BLEManager.get());
        });
    }
}
