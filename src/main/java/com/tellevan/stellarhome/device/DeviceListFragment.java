/*
 * Shows the devices of one room in a list and routes each tap to a detail screen, a power toggle
 * or a removal flow. The room id travels in the arguments bundle, is read in onCreate and is
 * handed to the adapter in initViews. Item taps open a detail activity chosen by device type.
 * Bluetooth lights first go through a Bluetooth prompt and a permission request. Offline lights
 * and gateways instead open a chain of dialogs that ends in removeDevice, which deletes the device
 * on the server, then unbinds or syncs aliases, then drops the local cache entry. Power taps post
 * true to the view model's switch LiveData, and the observer turns that into a spinner on the
 * tapped row's holder.
 */
package com.tellevan.stellarhome.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.PermissionListenerCallback;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.device.adapter.DeviceAdapter;
import com.tellevan.stellarhome.device.detail.gateway.GatewayDetailActivity;
import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;
import com.tellevan.stellarhome.device.detail.panel.view.activity.PanelDetailActivity;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.viewholder.DeviceViewHolder;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.DelSmartDialogView;
import com.tellevan.stellarhome.util.dialog.DeleteDeviceDialogView;
import com.tellevan.stellarhome.util.dialog.DeleteDeviceHintDialogView;
import com.tellevan.stellarhome.util.dialog.OpenBLEDialogView;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The rootLayoutId here names the layout whose rv_device view is bound into recyclerView below.
 */
@ViewInject(rootLayoutId = R.layout.fragment_device_list)
public class DeviceListFragment extends BaseFragment implements IOnItemClick<TellevanDevice> {

    @BindView(R.id.rv_device)
    RecyclerView recyclerView;

    /**
     * Used for the switch-loading LiveData, power toggles, permission checks and server removal,
     * so it must be set before initViewObservers or any click runs.
     */
    DeviceViewModel deviceViewModel;

    /**
     * 房间id
     */
    int roomId;

    /**
     * Holder of the most recently clicked row; the loading observer only ever updates this one, so
     * clicking a second row moves the spinner target.
     */
    DeviceViewHolder viewHolder;

    /**
     * 删除设备弹窗
     */
    DeleteDeviceDialogView deleteDeviceDialogView;

    /**
     * 删除智能设备弹窗
     */
    DelSmartDialogView deleteSmartDialogView;

    /**
     * 删除设备提醒弹窗
     */
    DeleteDeviceHintDialogView deleteDeviceHintDialogView;

    /**
     * Puts the room under the "room" key instead of in a field, because the arguments bundle
     * survives when the system recreates the fragment.
     */
    public DeviceListFragment(int room) {
        Bundle arguments = new Bundle();
        arguments.putInt("room", room);
        setArguments(arguments);
    }

    /**
     * Android recreates fragments through a public no-argument constructor; the room then comes
     * back from the saved arguments.
     */
    public DeviceListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, roomId keeps its default of 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getInt("room");
        }
    }

    @Override
    protected void initViews() {
        // The adapter gets the room id as a string key, and its own view model gets the same id as
        // an int.
        DeviceAdapter deviceListAdapter = new DeviceAdapter(Integer.toString(roomId),
                this);
        deviceListAdapter.setOnItemClick(this);
        deviceListAdapter.getViewModel().setRoomId(roomId);
        deviceListAdapter.initRecyclerView(recyclerView);
    }

    @Override
    protected void initViewObservers() {
        // The activity is the lifecycle owner here, so the observer stays registered for the
        // activity's lifetime rather than for the fragment view's.
        deviceViewModel.getSwitchButtonLiveData().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // viewHolder stays null until the first row click, and a change before that is
                // ignored.
                if (viewHolder != null) {
                    if (aBoolean) {
                        viewHolder.startLoading();
                    } else {
                        viewHolder.stopLoading();
                    }
                }
            }
        });
    }

    @Override
    public void onViewClick(View v, TellevanDevice data) {
        // Relies on the adapter storing the row's DeviceViewHolder as the clicked view's tag; any
        // other tag would fail this cast.
        viewHolder = (DeviceViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.item_layout:
                entryDeviceDetail(data);
                break;
            case R.id.iv_power:
                // Posting true starts the spinner through the observer; it stops only when false
                // is posted to the same LiveData.
                deviceViewModel.getSwitchButtonLiveData().postValue(true);
                // Expects the power button to appear only on light rows, because data is cast to
                // LightDevice.
                deviceViewModel.LightDevicePowerChange((LightDevice) data);
                break;
        }
    }

    private void entryDeviceDetail(TellevanDevice data) {
        if (data == null) {
            return;
        }
        // BLELightDevice is tested inside the LightDevice branch, so Bluetooth lights open their
        // detail screen without the online check that other lights go through.
        if (data instanceof LightDevice) {
            if (data instanceof BLELightDevice) {
                // The Bluetooth prompt is not awaited; the permission request starts at once, and
                // its callback opens the detail screen.
                initBluetoothEnabled();
                deviceViewModel.initPermissions(getActivity(), new PermissionListenerCallback() {
                    @Override
                    public void run() {
                        LightDeviceDetailActivity.entryActivity(getContext(), data.getSn(),
                                ((LightDevice) data).getFwType());
                    }
                });
            } else {
                // Online lights open their detail screen; offline ones get the removal dialog
                // chain instead.
                if (data.isOnLine()) {
                    LightDeviceDetailActivity.entryActivity(getContext(), data.getSn(),
                            ((LightDevice) data).getFwType());
                } else {
                    removeDeviceDialog(data);
                }
            }
        } else if (data instanceof PanelDevice) {
            // Panels open their detail screen whether online or not.
            PanelDetailActivity.entryActivity(getContext(), data.getSn());
        } else if (data instanceof GatewayDevice) {
            if (data.isOnLine()) {
                GatewayDetailActivity.entryActivity(getContext(), data.getSn());
            } else {
                removeDeviceDialog(data);
            }
        }
    }

    private void removeDevice(TellevanDevice tellevanDevice) {
        // Shown before the server call and dismissed in both the success and error paths below.
        WaitingDialog waitingDialog = new WaitingDialog();
        waitingDialog.show(getFragmentManager(), "waiting");
        String deviceSn = tellevanDevice.getSn();
        deviceViewModel.removeDevice(new EmptyNetResponse() {
            @Override
            public void dataResponse(int nRet, String sRecvMsg) {
                Completable flow;
                // Gateways are unbound by serial number; every other device type triggers an alias
                // sync instead.
                if (tellevanDevice instanceof GatewayDevice) {
                    flow = DcaManager.get().unbindDevice(deviceSn);
                } else {
                    flow = DcaManager.get().applianceAliasSync();
                }
                // doFinally runs after the flow either completes or fails, so the cache entry is
                // removed and "删除成功" is shown either way; errors are only printed.
                flow.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            DeviceDataManager.get().removeDeviceInfo(deviceSn);
                            waitingDialog.dismiss();
                            ToastUtils.showToast(getActivity(), "删除成功");
                            deleteDeviceDialogView.dismiss();
                        })
                        .subscribe(()->{}, Throwable::printStackTrace);
            }

            @Override
            public void errorResponse(int nRet, String sRecvMsg) {
                // errorResponse is posted to the UI thread before the dialogs are touched.
                TellevanApplication.runUIThread(() -> {
                    waitingDialog.dismiss();
                    ToastUtils.showToast(getActivity(), "删除失败");
                    deleteDeviceDialogView.dismiss();
                });
            }
        }, deviceSn);
    }

    /**
     * 设备离线（删除设备的弹窗）
     */
    private void removeDeviceDialog(TellevanDevice data) {
        // The two confirm dialogs are built first, so the fields hold this device's dialogs by the
        // time the offline dialog's select handler reads them.
        onDelSmartDialogView(data);
        onDeleteDeviceHintDialogView(data);
        onDeleteDeviceDialogView(data);
        deleteDeviceDialogView.show();

        // The title icon is set after show(), and it is picked by the same type checks used for
        // routing.
        if (data instanceof LightDevice) {
            deleteDeviceDialogView.setTitleImage(R.mipmap.device_light);
        } else if (data instanceof PanelDevice) {
            deleteDeviceDialogView.setTitleImage(R.mipmap.device_panel);
        } else if (data instanceof GatewayDevice) {
            deleteDeviceDialogView.setTitleImage(R.mipmap.device_gateway);
        }
    }

    /**
     * 设备离线弹窗
     */
    private void onDeleteDeviceDialogView(TellevanDevice data) {
        deleteDeviceDialogView = new DeleteDeviceDialogView(getActivity(), new DeleteDeviceDialogView.OnSelectClickListener() {
            @Override
            public void selectClick() {
                // Lights get the "移除" hint dialog, while panels and gateways get the "确定要删除吗"
                // dialog; both confirm buttons end in removeDevice.
                if (data instanceof LightDevice) {
                    deleteDeviceHintDialogView.show();
                } else if (data instanceof PanelDevice) {
                    deleteSmartDialogView.show();
                } else if (data instanceof GatewayDevice) {
                    deleteSmartDialogView.show();
                }
            }

            @Override
            public void cancelClick() {

            }
        }, "设备已离线");
    }

    /**
     * 删除智能设备弹窗
     */
    private void onDelSmartDialogView(TellevanDevice data) {
        deleteSmartDialogView = new DelSmartDialogView(getActivity(), new DelSmartDialogView.SelectClickListener() {
            @Override
            public void executeClick() {
                String sn = data.getSn();

                // Runs the same server removal as the hint dialog, using the device captured when
                // the dialog was built.
                removeDevice(data);
            }

            @Override
            public void cancelClick() {

            }
        }, "确定要删除吗？", "取消", "确定删除");
    }

    /**
     * 删除设备提醒弹窗
     */
    private void onDeleteDeviceHintDialogView(TellevanDevice data) {
        deleteDeviceHintDialogView = new DeleteDeviceHintDialogView(getActivity(), new DeleteDeviceHintDialogView.OnSelectClickListener() {
            @Override
            public void selectClick() {
                String sn = data.getSn();

                removeDevice(data);
            }

            @Override
            public void cancelClick() {

            }
        }, "确定要移除该设备吗？");
    }

    private void initBluetoothEnabled() {
        // 开启手机蓝牙
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, the dialog offers to open the system Bluetooth settings; when it
        // is on, nothing is shown.
        if (!bluetoothAdapter.isEnabled()) {
            OpenBLEDialogView dialogView = new OpenBLEDialogView(getActivity(), new OpenBLEDialogView.SelectClickListener() {
                @Override
                public void selectClick() {
                    // Opens the system Bluetooth settings screen, and the user switches Bluetooth
                    // on there.
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            }, "添加设备需要打开手机蓝牙", R.drawable.icon_bluetooth);
            dialogView.show();
        }
    }
}
