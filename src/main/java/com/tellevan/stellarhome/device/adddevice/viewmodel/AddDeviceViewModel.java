/*
 * Drives a multi-step add-device wizard: each screen is an integer status code pushed into
 * addDeviceStatusLiveData, and each to… method sets one of these codes, sometimes after storing
 * what the next screen needs. Stored context includes the bound gateway SN, the gateway being
 * provisioned, the device being renamed and the Wi-Fi device bean. The gateway list from
 * DeviceController sets the hasGateway and hasMoreGateway flags, which decide whether the user
 * must pick a gateway or the first one is bound automatically. Server-side adds go through
 * AddDeviceModel. BLE search callbacks are forwarded as messages to the handler owned by
 * BleLightController, and gateway provisioning is delegated to GatewayAddHelper.
 */
package com.tellevan.stellarhome.device.adddevice.viewmodel;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.BLEManager;
import com.tellevan.stellarhome.ble.BleLightController;
import com.tellevan.stellarhome.ble.OnDeviceSearchListener;
import com.tellevan.stellarhome.ble.PermissionListenerCallback;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.ble.LightDetailsInfoRequest;
import com.tellevan.stellarhome.data.ble.LightSnRequest;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.device.adddevice.AddDeviceModel;
import com.tellevan.stellarhome.device.adddevice.GatewayAddHelper;
import com.tellevan.stellarhome.device.adddevice.data.GatewaySearchData;
import com.tellevan.stellarhome.device.adddevice.data.WifiDeviceAddBean;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.mqtt.DeviceAddResult;
import com.tellevan.stellarhome.mqtt.MqttServer;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.StringUtil;
import com.tellevan.stellarhome.util.confignetwork2.WifiDeviceConfigNetwork;
import com.socks.library.KLog;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lite.impl.bean.Light;

/**
 * The main data is the list of gateway LiveData supplied by deviceController, so every
 * gateway-dependent decision reads getMainData().
 */
public class AddDeviceViewModel extends BaseViewModel<List<MutableLiveData<TellevanDevice>>> {
    /**
     * Message codes that onDeviceSearchListener posts to mHandler: one for a found device, with
     * the device in msg.obj, and one for a discovery timeout.
     */
    private static final int MSG_DEVICE_FOUND = 10;
    private static final int MSG_DISCOVERY_OUT_TIME = 11;
    /**
     * Holds the current wizard screen code; the constructor starts it at 0, the same code
     * toChooseAddDeviceTypeView sets.
     */
    private MutableLiveData<Integer> addDeviceStatusLiveData;
    /**
     * Set by toAddPanel, toAddMeshLight or toAddDevice, stamped onto every light and panel in
     * startAddDevices, and read by the room lookups near the end.
     */
    private String bindGatewaySn;
    /**
     * Replaced by startAddDevices; entries the server rejects are removed, and the remaining size
     * picks between single-device and multi-device screens.
     */
    private List<TellevanDevice> addingDeviceList = new ArrayList<>();
    private TellevanDevice editNameRoomDevice;
    /**
     * Source of the gateway list, the device type map, device lookups, and the rename, room and
     * colour requests.
     */
    DeviceController deviceController = new DeviceController(null);
    private boolean hasGateway;
    /**
     * Built with this view model; the constructor takes its handler and LiveData once, so this
     * class and the controller share the same instances.
     */
    BleLightController bleLightController = new BleLightController<>(this);
    GatewayAddHelper gatewayAddHelper;
    /**
     * Filled only by toFoundManyGateway; stays null until then.
     */
    List<GatewaySearchData> foundGatewayList;
    private GatewaySearchData addingGatewayDevice;
    MutableLiveData<String> bleDeviceOperationLiveData;
    public WifiDeviceAddBean mWifiDeviceAddBean;
    MutableLiveData<BLELightDevice> bleLightDeviceLiveData;
    private DeviceTypeDetailsInfo mDeviceTypeDetailsInfo;
    /**
     * Handler owned by bleLightController; BLE search callbacks are turned into messages on it
     * rather than handled here.
     */
    Handler mHandler;
    AVLoadingIndicatorView loading;

    /**
     * Status 0 is set before the BLE objects are wired, so observers registered later first see
     * the type-choice screen.
     */
    public AddDeviceViewModel() {
        addDeviceStatusLiveData = new MutableLiveData<>();
        setAddDeviceStatus(0);
        hasGateway = false;
        gatewayAddHelper = new GatewayAddHelper();
        mHandler = bleLightController.getmHandler();
        bleDeviceOperationLiveData = bleLightController.getBleDeviceOperationLiveData();
        bleLightDeviceLiveData = bleLightController.getBleLightDeviceLiveData();
    }

    @Override
    public LiveData<List<MutableLiveData<TellevanDevice>>> onCreateMainLiveData() {
       // Changes to this gateway list come back through onMainLiveDataValueChanged, which
       // refreshes the gateway flags.
       return deviceController.getGatewayListLiveData();
    }

    /**
     * True only when the last non-empty gateway list had more than one entry; a null or empty list
     * resets hasGateway but leaves this flag as it was.
     */
    private boolean hasMoreGateway;

    /**
     * 主要数据变化时通知
     *
     * @param data
     */
    @Override
    protected void onMainLiveDataValueChanged(List<MutableLiveData<TellevanDevice>> data) {
        // Example: one gateway gives hasGateway true and hasMoreGateway false; three gateways give
        // both true.
        if (data != null && data.size() > 0) {
            hasGateway = true;
            if (data.size() > 1) {
                hasMoreGateway = true;
            }else {
                hasMoreGateway = false;
            }
        }else {
            hasGateway = false;
        }
    }

    public MutableLiveData<Integer> getAddDeviceStatusLiveData() {
        return addDeviceStatusLiveData;
    }

    /**
     * setValue may only be called on the main thread, so background callbacks such as network
     * responses use postValue, which delivers the value later on the main thread; a read right
     * after postValue can still see the old code.
     */
    public void setAddDeviceStatus(int value) {
        if (AppUtil.isMainThread()) {
            addDeviceStatusLiveData.setValue(value);
        }else {
            addDeviceStatusLiveData.postValue(value);
        }
    }

    public MutableLiveData<Map<Integer, DeviceTypeDetailsInfo>> getDeviceTypeList() {
        return deviceController.requestAllDevicesTypeList();
    }

    public void observerAddDeviceStatusChange(LifecycleOwner owner, Observer<Integer> observer) {
        addDeviceStatusLiveData.observe(owner, observer);
    }

    public boolean isHasGateway() {
        return hasGateway;
    }

    /**
     * With no type chosen the type defaults to 1; toAddDevice treats 2 and 3 specially.
     */
    public int getAddDeviceType() {
        int addDeviceType;
        if (mDeviceTypeDetailsInfo == null) {
            addDeviceType = 1;
        }else {
            addDeviceType = mDeviceTypeDetailsInfo.getIntType();
        }
        return addDeviceType;
    }

    public DeviceTypeDetailsInfo getDeviceTypeDetailsInfo() {
        return mDeviceTypeDetailsInfo;
    }

    public void setAddDeviceTypeDetailsInfo(DeviceTypeDetailsInfo mDeviceTypeDetailsInfo) {
        this.mDeviceTypeDetailsInfo = mDeviceTypeDetailsInfo;
    }

    public void toAddGateway() {
        setAddDeviceStatus(1);
    }

    public void toAddPanel() {
        // With several gateways the user picks one on screen 2; otherwise the single gateway is
        // bound and screen 3 follows.
        if(hasMoreGateway){
            setAddDeviceStatus(2);
        } else {
            // Needs at least one gateway in the main data, since the first entry's SN is read
            // directly.
            bindGatewaySn = getMainData().get(0).getValue().getSn();
            setAddDeviceStatus(3);
        }
    }

    /**
     * Requires setAddDeviceTypeDetailsInfo to have been called, because needGateway is called on
     * that object.
     */
    public void toAddMeshLight() {
        if(hasMoreGateway){
            setAddDeviceStatus(2);
        } else {
            // A gateway SN is bound only for types that need one; an empty gateway list shows a
            // toast and returns without changing the screen.
            if(mDeviceTypeDetailsInfo.needGateway()){
                if(getMainData() == null || getMainData().size() == 0){
                    ToastUtils.showShort("没有网关");
                    return;
                }
                bindGatewaySn = getMainData().get(0).getValue().getSn();
            }
            toSearchDeviceView();
        }
    }

    public void toAddWifiLightNotify(){
        setAddDeviceStatus(24);
    }

    /**
     * Called once a gateway is chosen: type 3 goes to the search screen (4), type 2 to screen 3,
     * and any other type only stores the SN.
     */
    public void toAddDevice(String bindGatewaySn) {
        this.bindGatewaySn = bindGatewaySn;
        if (getAddDeviceType() == 3) {
            toSearchDeviceView();
        }
        else if(getAddDeviceType() == 2){
            setAddDeviceStatus(3);
        }
    }

    public void toSearchDeviceView() {
        setAddDeviceStatus(4);
    }

    public void toSearchBleDeviceView(){
        setAddDeviceStatus(21);
    }

    /**
     * Exactly one added device gives screen 9; any other count, zero included, gives screen 11.
     */
    public void toAddSuccessView() {
        if (addingDeviceList.size() == 1) {
            setAddDeviceStatus(9);
        }else {
            setAddDeviceStatus(11);
        }
    }

    public void toAddDeviceCompleteView() {
        setAddDeviceStatus(11);
    }

    public void toChooseAddDeviceTypeView() {
        setAddDeviceStatus(0);
    }

    /**
     * Stores the chosen gateway so toGatewayConnectingView can read its Bluetooth device on the
     * Wi-Fi screen (15).
     */
    public void toAddGatewayWifiView(GatewaySearchData gatewaySearchData) {
        addingGatewayDevice = gatewaySearchData;
        setAddDeviceStatus(15);
    }

    /**
     * Requires toAddGatewayWifiView first; the SSID and password are escaped with StringUtil
     * before being sent over the gateway's Bluetooth device, and screen 16 is set only after the
     * connect call returns.
     */
    public void toGatewayConnectingView(String ssid, String wifiPwd) {
        gatewayAddHelper.startConnectGatewayToWifi2(StringUtil.transferredMeaning(ssid),
                StringUtil.transferredMeaning(wifiPwd),
                addingGatewayDevice.getBluetoothDevice());
        setAddDeviceStatus(16);
    }

    /**
     * Shares screen code 15 with the gateway Wi-Fi screen; the bean keeps the device SSID for
     * toWifiDeviceConnectingView.
     */
    public void toAddLightDeviceWifiView(String deviceSSID){
        mWifiDeviceAddBean = new WifiDeviceAddBean(deviceSSID);
        setAddDeviceStatus(15);
    }

    /**
     * Requires toAddLightDeviceWifiView first; the Single<Light> built from the scan result, the
     * Wi-Fi value and the stored device SSID is saved on the bean so the connecting screen (23)
     * can use it.
     */
    public void toWifiDeviceConnectingView(ScanResult wifiScanResult, String wifi, Context context){
        String url ="device-gateway.example";
        int port = 13385;

        WifiDeviceConfigNetwork wifiDeviceConfigNetwork = new WifiDeviceConfigNetwork(url,port,context);
        Single<Light> light= wifiDeviceConfigNetwork.configNetwork(wifiScanResult,wifi,mWifiDeviceAddBean.getDeviceSSID());
        mWifiDeviceAddBean.setAddWifiDeviceSingle(light);
        setAddDeviceStatus(23);
    }

    public void toAddGatewaySuccessView() {
        setAddDeviceStatus(17);
    }

    public void toAddGatewayFailedView() {
        setAddDeviceStatus(18);
    }

    public void toSearchFailedView() {
        setAddDeviceStatus(5);
    }

    public void toMeshDeviceFoundView() {
        setAddDeviceStatus(7);
    }

    public void toWifiDevicesFoundView(){
        setAddDeviceStatus(22);

    }

    public void toBleLightFoundView() {
        setAddDeviceStatus(20);
    }

    public void toViewHowToResetDeviceView() {
        setAddDeviceStatus(6);
    }

    public void toEditDeviceNameAndRoomView(TellevanDevice tellevanDevice) {
        editNameRoomDevice = tellevanDevice;
        setAddDeviceStatus(12);
    }

    public void toViewWhyFailedView() {
        setAddDeviceStatus(13);
    }

    public void modifyDeviceName(TellevanDevice tellevanDevice, String newName,
                                 DataNetResponse<SuccessData> dataNetResponse) {
        deviceController.modifyDeviceName(tellevanDevice, newName, dataNetResponse);
    }

    public void modifyDeviceRoom(TellevanDevice tellevanDevice, RoomInfo roomInfo,
                                 DataNetResponse<TellevanDevice> dataNetResponse) {
        deviceController.modifyDeviceRoom(tellevanDevice, roomInfo, dataNetResponse);
    }

    public TellevanDevice getEditNameRoomDevice() {
        return editNameRoomDevice;
    }

    /**
     * The local object's colour changes before the request is sent, and both responses are empty,
     * so a failed request leaves the local colour as set.
     */
    public void setLightColor(LightDevice lightDevice, int colorIndex) {
        lightDevice.setLightColor(colorIndex);
        deviceController.changeLightColor(lightDevice, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int errId, SuccessData errMsgIn) {
            }

            @Override
            public void errorResponse(int errId, String errMsgIn) {

            }
        });
    }

    /**
     * 添加单个网关下的所有灯或开关
     * @param deviceList
     */
    public void startAddDevices(List<TellevanDevice> deviceList) {
        // Each light or panel gets the currently bound gateway SN; other device types are sent
        // unchanged.
        for (TellevanDevice tellevanDevice : deviceList) {
            if (tellevanDevice instanceof LightDevice) {
                ((LightDevice) tellevanDevice).setGatewaySn(bindGatewaySn);
            }
            else if (tellevanDevice instanceof PanelDevice) {
                ((PanelDevice) tellevanDevice).setGatewaySn(bindGatewaySn);
            }
        }
        // The caller's list is kept by reference, so the removals below also change the caller's
        // list.
        addingDeviceList = deviceList;

        AddDeviceModel.startAddDevice(addingDeviceList,new ListNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int errId, List<SuccessData> errMsgIn) {
                if(errMsgIn!=null){
                    Iterator<SuccessData> iterator  = errMsgIn.iterator();
                    while (iterator.hasNext()){
                        SuccessData successData = iterator.next();
                        // A non-zero code marks a failed device; the first entry whose MAC equals
                        // the result id is removed, so every entry must have a non-null MAC.
                        if(successData.getCode()!=0){
                            for (int i = 0; i <addingDeviceList.size() ; i++) {
                                if (addingDeviceList.get(i).getMac().equals(successData.getId())) {
                                    addingDeviceList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Example: three devices, with one result failing for the second MAC, leaves two
                // and gives screen 10; one survivor gives 8, and zero survivors also give 10.
                if (addingDeviceList.size() == 1) {

                    setAddDeviceStatus(8);
                }else {
                    setAddDeviceStatus(10);
                }
            }

            @Override
            public void errorResponse(int errId, String errMsgIn) {
                // A request error is logged and shown as a toast; the status stays as it was.
                Log.i("addDeviceError",errMsgIn);
                ToastUtils.showShort("添加设备失败");
            }
        });
    }

    public void accessBleDevices(TellevanDevice tellevan, Context context) {
        bleLightController.accessBleDevices(tellevan,context);
    }

    public void stopSearchBleDevice(){
        bleLightController.stopSearchBleDevice();
    }

    public void startAddLocallyDevice(TellevanDevice tellevanDevice) {
        AddDeviceModel.startAddLocallyDevice(tellevanDevice, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int errId, SuccessData errMsgIn) {
                // Only errId 200 counts as success; it moves on to the name-and-room screen for
                // this device, and any other id shows the failure toast.
                if(errId == 200){
                    KLog.d("添加蓝牙台灯成功");
                    KLog.d("开始添加房间");
                    toEditDeviceNameAndRoomView(tellevanDevice);
                }else {
                    KLog.d("添加蓝牙台灯失败");
                    ToastUtils.showShort("添加蓝牙台灯失败");
                }
            }

            @Override
            public void errorResponse(int errId, String errMsgIn) {
                KLog.d("添加蓝牙台灯失败");
                ToastUtils.showShort("添加蓝牙台灯失败");
            }
        });
    }

    public void setLoadingView(AVLoadingIndicatorView loading) {
        this.loading = loading;
    }

    public void obseverAddDeviceResult(LifecycleOwner lifecycleOwner, Observer<Map<String, DeviceAddResult>> observer) {
        MqttServer.get().getAddDeviceResultMapLiveData().observe(lifecycleOwner, observer);
    }

    public List<TellevanDevice> getAddingDeviceList() {
        return addingDeviceList;
    }

    public void obseverBleSearchResult(LifecycleOwner lifecycleOwner, Observer<HashSet<TellevanDevice>> observer) {
        bleLightController.getBleLightSetLiveData().observe(lifecycleOwner, observer);
    }

    /**
     * Adds the device to the existing set in place and posts the same set so observers run again;
     * if the set is still null, nothing happens.
     */
    public void onPersistenceBLELightDevice(TellevanDevice tellevanDevice){
        MutableLiveData<HashSet<TellevanDevice>> setMutableLiveData = bleLightController.getBleLightSetLiveData();
        HashSet<TellevanDevice> set  = setMutableLiveData.getValue();
        if(set!=null){
            set.add(tellevanDevice);
            setMutableLiveData.postValue(set);
        }
    }

    BLEManager bleManager;

    /**
     * Keeps the manager for getBleManager and hands it to the controller before the search starts.
     */
    public void onSearchBleDevice(BLEManager bleManager) {
        this.bleManager = bleManager;
        bleLightController.setBleManager(bleManager);
        searchBleDevice(this.bleManager);
    }

    private void searchBleDevice(BLEManager manager) {
        if (manager == null) {
            return;
        }
        // Any discovery still running is stopped first, so each call restarts discovery with this
        // class's listener.
        if (manager.isDiscovery()) {
            manager.stopDiscoveryDevice();
        }
        manager.startDiscoveryDevice(onDeviceSearchListener,10000,"");
    }

    /**
     * Turns each search callback into a message on mHandler, so the controller's handler does the
     * actual processing.
     */
    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {

        @Override
        public void onDeviceFound(BLELightDevice bleLightDevice) {
            Message msg = new Message();
            msg.what = MSG_DEVICE_FOUND;
            msg.obj = bleLightDevice;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDiscoveryOutTime() {
            Message msg = new Message();
            msg.what = MSG_DISCOVERY_OUT_TIME;
            mHandler.sendMessage(msg);
        }
    };

    public String getBindGatewaySn() {
            return bindGatewaySn;
    }

    public void initBLE(BaseActivity activity) {
        gatewayAddHelper.initBLE(activity);
    }

    public List<GatewaySearchData> getFoundGatewayList() {
        return foundGatewayList;
    }

    public void obseverGatewayAddResult(LifecycleOwner owner, Observer<Map<String, DeviceAddResult>> observer) {
        gatewayAddHelper.observerGatewayAddResult(owner,observer);
    }

    public GatewaySearchData getAddingGatewayDevice() {
        return addingGatewayDevice;
    }

    public void observeAddGatewayMqtt(BaseActivity activity) {
        gatewayAddHelper.observeGatewayMqttMsg(activity);
    }

    /**
     * Used when several gateways were found; the list is kept for the selection screen (14).
     */
    public void toFoundManyGateway(List<GatewaySearchData> foundList) {
        foundGatewayList = foundList;
        setAddDeviceStatus(14);
    }

    public GatewayAddHelper getGatewayAddHelper() {
        return gatewayAddHelper;
    }

    public LiveData<TellevanDevice> getDeviceLiveData(String gatewaySn) {
        return deviceController.getDeviceInfo(gatewaySn);
    }

    public String getAddingGatwaySn() {
        return gatewayAddHelper.getAddingSn();
    }

    /**
     * Returns the default label when no gateway is bound; otherwise deviceController must know the
     * bound SN, since its room is read directly.
     */
    public String getBindGatewayRoom() {
        TellevanDevice tellevanDevice;
        String room = "无房间";
        if (bindGatewaySn != null) {
            tellevanDevice = deviceController.getDeviceData(bindGatewaySn);
            room = tellevanDevice.getRoom();
        }
        return room;
    }

    /**
     * Null when no gateway is bound; otherwise the room id of the bound gateway is resolved
     * through RoomManager.
     */
    public RoomInfo getBindGatewayRoomInfo() {
        TellevanDevice tellevanDevice;
        RoomInfo roomInfo = null;
        if (bindGatewaySn != null) {
            tellevanDevice = deviceController.getDeviceData(bindGatewaySn);
            roomInfo = RoomManager.get().getRoomInfo(tellevanDevice.getRoomId());
        }
        return roomInfo;
    }

    public BLEManager getBleManager() {
        return bleManager;
    }

    public MutableLiveData<String> getBleDeviceOperationLiveData() {
        return bleDeviceOperationLiveData;
    }

    public MutableLiveData<BLELightDevice> getBleLightDeviceLiveData() {
        return bleLightDeviceLiveData;
    }

    public void initPermissions(Context context, PermissionListenerCallback callback){
        bleLightController.initPermissions(context,callback);
    }

    public BleLightController.BLEBroadcastReceiver initBLEBroadcastReceiver(Context context){
        return bleLightController.initBLEBroadcastReceiver(context);
    }

    public void unregisterBLEBroadcastReceiver(Context context, BleLightController.BLEBroadcastReceiver receiver){
        bleLightController.unregisterBLEBroadcastReceiver(context,receiver);
    }

    /**
     * Builds the SN request command, lowercases it and sends it through the BLEManager singleton
     * rather than the bleManager field.
     */
    public void getSnFromDevice(){
        LightSnRequest request = new LightSnRequest();
        String sn_req_cmd = request.onCreatorCommand().toLowerCase();
        BLEManager.get().sendMessage(sn_req_cmd);
    }

    /**
     * Same path as getSnFromDevice, but with the details-info request command.
     */
    public void getInfoFromDevice(){
        LightDetailsInfoRequest request = new LightDetailsInfoRequest();
        String sn_req_cmd = request.onCreatorCommand().toLowerCase();
        BLEManager.get().sendMessage(sn_req_cmd);
    }

    private String DevicetypeselectorSelect;

    public String getDevicetypeselectorSelect() {
        return DevicetypeselectorSelect;
    }

    public void setDevicetypeselectorSelect(String devicetypeselectorSelect) {
        DevicetypeselectorSelect = devicetypeselectorSelect;
    }
}
