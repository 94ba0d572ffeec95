/*
 * Finds gateways by Bluetooth scan, sends them Wi-Fi credentials, and reports a result for each
 * gateway through LiveData keyed by Bluetooth address. startSearch turns the adapter on if needed
 * and starts a scan, and each batch of results goes out through gatewaySearchLiveData. While a
 * search is active, mReceiver restarts the scan when the adapter comes back on. Provisioning runs
 * through either the reactive chain in startConnectGatewayToWifi2 or the framed exchange of
 * SBCNetworkConfigClient in gatewayToWifi; both store the gateway serial in addingSn and map it to
 * the Bluetooth address. observeGatewayMqttMsg then waits for that serial in an MQTT map and polls
 * device info until a gateway is returned; initBLE must run first.
 */
package com.tellevan.stellarhome.device.adddevice;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.quavador.blenetwork.network.netconfig.scan.DeviceScanner;
import com.quavador.blenetwork.network.netconfig.scan.ScanCallback;
import com.quavador.blenetwork.network.netconfig.scan.ScanResult;
import com.google.common.primitives.Ints;
import com.norroro.rx.confignetwork.ConfigNetworkParams;
import com.norroro.rx.confignetwork.DcaAuthInfo;
import com.norroro.rx.confignetwork.DcaConfigNetworkParams;
import com.norroro.rx.confignetwork.RxLocalApi;
import com.orhanobut.logger.Logger;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.dca.DcaBindDeviceResult;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.device.adddevice.data.GatewaySearchData;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.mqtt.DeviceAddResult;
import com.tellevan.stellarhome.mqtt.GatewayAddResult;
import com.tellevan.stellarhome.mqtt.MqttServer;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.util.SimpleLog;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lite.api.BLEApiServiceFactory;
import lite.api.LocalApiService;

public class GatewayAddHelper {

    private static String TAG = GatewayAddHelper.class.getSimpleName();

    /**
     * Set by startSearch and cleared by stopSearch. The receiver reads it to decide whether to
     * restart the scan on STATE_ON and whether to turn the adapter back on after STATE_OFF.
     */
    boolean searching = false;

    DeviceScanner deviceScanner;

    BluetoothAdapter bluetoothAdapter;

    BaseActivity activity;

    /**
     * Guards both directions, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    boolean isRegisterBLEReceiver = false;


    /**
     * The filter also delivers ACL connection broadcasts, but only adapter state changes are acted
     * on here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // When the extra is missing the value is ERROR, which matches no branch, so the
                // broadcast is only logged.
                final int btState =
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Log.i(TAG, "--onReceive: STATE" + btState);
                if (btState == BluetoothAdapter.STATE_ON) {
                    Log.i(TAG, "--onReceive: STATE_ON, requestPermission");
                    if (searching) {
                        deviceScanner.startScan(mScanCallback);
                    }
                    // The location permission is requested on every switch to STATE_ON, with
                    // request code 1. The answer goes to the activity passed to initBLE.
                    requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1);
                } else if (btState == BluetoothAdapter.STATE_OFF){
                    Log.i(TAG, "--onReceive: STATE_OFF");
                    if (searching) {
                        // Keeps the adapter on for as long as a search runs. Together with
                        // onScanFailed this forms a reset loop: disable, then STATE_OFF
                        // re-enables, then STATE_ON restarts the scan. The loop only works while
                        // the receiver is registered.
                        bluetoothAdapter.enable();
                    }
                } else if (btState == BluetoothAdapter.STATE_TURNING_ON) {
                    Log.i(TAG, " --onReceive: btState = " + btState);
                }
            }
        }
    };

    /**
     * Must run before startSearch or any scan. getDefaultAdapter returns null on hardware without
     * Bluetooth, and startSearch then stops after attaching the observer.
     */
    public void initBLE(BaseActivity activity) {
        this.activity = activity;
        deviceScanner = new DeviceScanner(activity);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * The flag prevents a second registration of the same receiver.
     */
    public void registerBLEReceiver(Context context) {
        if (!isRegisterBLEReceiver) {
            isRegisterBLEReceiver = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//状态改变
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//设备连接成功
            context.registerReceiver(mReceiver, intentFilter);
        }
    }

    public void unregisterBLEReceiver(Context context) {
        if (isRegisterBLEReceiver) {
            isRegisterBLEReceiver = false;
            context.unregisterReceiver(mReceiver);
        }
    }

    private void requestPermission(String [] permissions , int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private void startBLESearch() {
        deviceScanner.startScan(mScanCallback);
    }

    private void stopBLESearch() {
        deviceScanner.stopScan();
    }


    /**
     * Each non-empty batch replaces the previous list entirely. A null or empty batch returns
     * early, so observers keep the last list they saw.
     */
    private ScanCallback mScanCallback = new ScanCallback() {

        @Override
        public void onScanResults(List<ScanResult> results) {
            SimpleLog.dformat("onScanResults:%s", results);
            if (results == null || results.size() == 0) {
                return;
            }
            // The same list instance is reused and was already handed to LiveData, so it changes
            // under any observer holding it. postValue delivers on the main thread whichever
            // thread reports the scan.
            gatewaySearchDataList.clear();
            for (ScanResult result: results) {
                BluetoothDevice device = result.getBluetoothDevice();
                String name = device.getName();
                // Only devices whose name contains this marker become candidates. Devices that
                // advertise no name are skipped.
                if (name != null && name.contains("BlueZ")) {
                    gatewaySearchDataList.add(new GatewaySearchData(device));
                }
            }
            gatewaySearchLiveData.postValue(gatewaySearchDataList);
        }

        @Override
        public void onScanFailed(int errorCode) {
            SimpleLog.dformat("onScanFailed(%d)", errorCode);
            // Error code 2 disables the adapter so the receiver cycle can restart the scan. Any
            // other code simply stops scanning.
            if (errorCode == 2) {
                bluetoothAdapter.disable();
            } else {
                stopBLESearch();
            }
        }

    };


    private MutableLiveData<List<GatewaySearchData>> gatewaySearchLiveData = new MutableLiveData<>();

    private List<GatewaySearchData> gatewaySearchDataList = new ArrayList<>();

    /**
     * Resets and publishes an empty list before scanning, so observers first see an empty result.
     * When there is no adapter the method returns with searching still false.
     */
    public void startSearch(LifecycleOwner lifecycleOwner, Observer<List<GatewaySearchData>> observer) {
        gatewaySearchDataList.clear();
        gatewaySearchLiveData.setValue(gatewaySearchDataList);
        gatewaySearchLiveData.observe(lifecycleOwner, observer);
        if (bluetoothAdapter == null) {
            return ;
        }
        searching = true;
        if (bluetoothAdapter.isEnabled()) {
            startBLESearch();
        } else {
            // enable() completes asynchronously, so the scan is started later by the receiver on
            // STATE_ON. It is registered on the application context, so it is not tied to the
            // activity's lifetime.
            bluetoothAdapter.enable();
            registerBLEReceiver(TellevanApplication.get());
        }
    }

    /**
     * Clears searching before unregistering, so a late state broadcast cannot restart the scan or
     * re-enable the adapter.
     */
    public void stopSearch() {
        searching = false;
        unregisterBLEReceiver(TellevanApplication.get());
        stopBLESearch();
    }

    public MutableLiveData<List<GatewaySearchData>> getSearchDataList() {
        return gatewaySearchLiveData;
    }




    /**
     * Results are keyed by Bluetooth address. The map is created once and mutated in place, then
     * reposted to observers. Because of the initializer below, getValue() is non-null for every
     * put in this class.
     */
    private MutableLiveData<Map<String,DeviceAddResult>> gatewayAddResultMap = new MutableLiveData<>();
    {
        gatewayAddResultMap.setValue(new HashMap<>());
    }

    public void observerGatewayAddResult(LifecycleOwner activity, Observer<Map<String,DeviceAddResult>> observer) {
        gatewayAddResultMap.observe(activity, observer);
    }


    /**
     * Serial of the gateway being added. Each successful provisioning overwrites it, so only one
     * add is tracked at a time.
     */
    private String addingSn;

    public String getAddingSn() {
        return addingSn;
    }

    /**
     * Reacts only once the find-gateway map holds an entry for addingSn. That entry's value is the
     * serial passed to requestDeviceInfo.
     */
    public void observeGatewayMqttMsg(LifecycleOwner lifecycleOwner) {
        MqttServer.get().getFindGatewayMapLiveData().observe(lifecycleOwner, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> map) {
                if (map==null || map.size()<=0) {
                    return;
                }
                String receiveGatewaySn = map.get(addingSn);
                if (receiveGatewaySn != null) {
                    // Cancels any earlier poll so that only one polling loop runs.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    // Ticks start at 0 after 6 s. At tick 11 (about 72 s) aLong > 10 disposes the
                    // loop, but that tick still sends its request, so at most 12 requests are
                    // made.
                    disposable = Observable.interval(6, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (aLong > 10) {
                                        disposable.dispose();
                                    }
                                    DeviceModel.requestDeviceInfo(receiveGatewaySn, new DataNetResponse<TellevanDevice>() {
                                        @Override
                                        public void dataResponse(int code, TellevanDevice tellevanDevice) {
                                            // A null tellevanDevice fails instanceof anyway. Other
                                            // device types keep the polling going.
                                            if (tellevanDevice != null && tellevanDevice instanceof GatewayDevice) {
                                                disposable.dispose();
                                                postGatewayAddResultSuccess((GatewayDevice) tellevanDevice);
                                            }
                                        }
                                        // Errors are ignored, so the next tick simply tries again.
                                        @Override
                                        public void errorResponse(int code, String message) {

                                        }
                                    });
                                }
                            });
                }
            }
        });
    }

    private DeviceController deviceController = new DeviceController(null);

    /**
     * The success entry goes under the Bluetooth address recorded for addingSn when provisioning
     * succeeded. This lets observers match it to the device they started with.
     */
    private void postGatewayAddResultSuccess(GatewayDevice gatewayDevice) {
        deviceController.addDevice(gatewayDevice);
        DeviceAddResult success = new DeviceAddResult(200, "success");
        String blueToothAddress = addingSnBleAddressMap.get(addingSn);
        gatewayAddResultMap.getValue().put(blueToothAddress, success);
        gatewayAddResultMap.postValue(gatewayAddResultMap.getValue());
    }

    Disposable disposable;


    /**
     * Splits a fixed server URL into host and port before calling the full overload.
     */
    public void startConnectGatewayToWifi2(String ssid, String password, BluetoothDevice device) {
        String serverUrl = "https://iot-gateway-host.example:8001";
        // the port follows the ':' after the host
        String portString = serverUrl.substring(33);
        int port = Ints.tryParse(portString);
        Logger.i("%s:%s", "https://iot-gateway-host.example", port);
        startConnectGatewayToWifi2(ssid, password, "https://iot-gateway-host.example", port, device);
    }

    /**
     * Drops this device's previous result so observers don't see a stale outcome. The chain runs:
     * get a register token, connect over Bluetooth, read the device name, bind it, fetch auth
     * info, then configure Wi-Fi and server details. It emits the device name, and doFinally
     * closes the link on success, error or dispose.
     */
    public void startConnectGatewayToWifi2(String ssid, String pwd, String serverAddress, int serverPort, BluetoothDevice device) {
        gatewayAddResultMap.getValue().remove(device.getAddress());
        LocalApiService localApiService = new BLEApiServiceFactory(TellevanApplication.get()).localApiService(device);
        RxLocalApi rxLocalApi = new RxLocalApi(localApiService);
        HttpClient.deviceService()
                .register_token()
                .flatMap(vo -> rxLocalApi
                        .retryConnect()
                        .andThen(rxLocalApi.getDeviceName())
                        .flatMap(s -> DcaManager.get().bindDevice(s)
                                .flatMap(result -> DcaManager.get().getDcaAuthInfo())
                                .map(info -> new DcaAuthInfo(info.userId, info.authcode, info.codeVerifier))
                                .flatMap(authInfo -> {
                                    ConfigNetworkParams configNetworkParams = ConfigNetworkParams.builder()
                                            .setServerPort(serverPort)
                                            .setServerAddress(serverAddress)
                                            .setSsid(ssid)
                                            .setPwd(pwd)
                                            .setServerToken(vo.getRegisterToken()).build();

                                    return rxLocalApi.configure(DcaConfigNetworkParams.builder()
                                            .setDcaAuthInfo(authInfo)
                                            .setConfigNetworkParams(configNetworkParams).build())
                                            .toSingleDefault(s);
                                })
                    )
                    .doFinally(rxLocalApi::close)
                )
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) { }
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("配网成功:%s", s);
                        // The device name read over Bluetooth serves as the gateway serial, both
                        // here and for the MQTT subscription.
                        addingSn = s;
                        addingSnBleAddressMap.put(addingSn, device.getAddress());
                        MqttServer.get().subscribeAddMsgGatewaySn(s);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e , "配网失败");
                        // Failures from any step of the chain are reported under this device's
                        // address with code -1.
                        postGatewayFailedMessage(-1, e.getMessage(), device);
                    }
                });
    }

    /**
     * The auth info fetched here only gates the next step and its value is not used. gatewayToWifi
     * builds its own auth string through onGenerationAuthString.
     */
    public void startConnectGatewayToWifi(String ssid, String pwd, BluetoothDevice device) {
        DcaManager.get().getDcaAuthInfo()
                .subscribe(new SingleObserver<com.tellevan.stellarhome.dca.DcaAuthInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(com.tellevan.stellarhome.dca.DcaAuthInfo dcaAuthInfo) {
                        Logger.d("DCA授权码获取成功");
                        gatewayToWifi(ssid, pwd, device);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e , "DCA授权码获取失败");
                        postGatewayFailedMessage(-1, "DCA授权码获取失败" , device);
                    }
                });
    }

    private Map<String, String> addingSnBleAddressMap = new HashMap<>();

    /**
     * The listener runs on the worker thread started by SBCNetworkConfigClient. That is why
     * results are published with postValue. SSID and password are trimmed before sending.
     */
    private void gatewayToWifi(String ssid, String pwd, BluetoothDevice device) {
        gatewayAddResultMap.getValue().remove(device.getAddress());
        SBCNetworkConfigClient networkConfigClient = new SBCNetworkConfigClient();
        BleLinkManager bleLinkManager = BleLinkManager.getInstance(TellevanApplication.get().getApplicationContext());
        networkConfigClient.configNetworkForRemoteDevice(bleLinkManager, device, ssid.trim(), pwd.trim(),
                DcaManager.get().onGenerationAuthString(), new SBCNetworkConfigClient.NetworkConfigListener() {
                    @Override
                    public void onNetworkConfigResult(int resultCode, String s) {
                        // resultCode is tested first, so the null payload of the failure codes is
                        // never trimmed. A success with a blank payload is treated as a failure.
                        if (resultCode==SBCNetworkConfigClient.CONFIGURATION_SUCCESS && !s.trim().isEmpty()) {
                            addingSn = s;
                            addingSnBleAddressMap.put(addingSn, device.getAddress());
                            MqttServer.get().subscribeSearchMsg(s);
                            Log.d("=====================> " , s);
                            // A successful bind reports nothing here; only a bind error produces a
                            // result entry.
                            DcaManager.get().bindDevice(s).subscribe(new SingleObserver<DcaBindDeviceResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(DcaBindDeviceResult dcaBindDeviceResult) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    postGatewayFailedMessage(-1, e.getMessage(), device);
                                }
                            });
                        } else {
                            addGatewayFailed(resultCode, s, device);
                        }
                    }
                });
    }

    /**
     * Unlike postGatewayFailedMessage, this stores the gateway serial with an empty message, so a
     * caller can tell which serial the failure belongs to.
     */
    private void addGatewayFailed(int resultCode, String gatewaySn, BluetoothDevice device) {
        Map<String, DeviceAddResult>  resultMap = gatewayAddResultMap.getValue();
        GatewayAddResult gatewayAddResult = new GatewayAddResult(resultCode, "");
        gatewayAddResult.setGatewaySn(gatewaySn);
        gatewayAddResult.setBluetoothDevice(device);
        resultMap.put(device.getAddress(), gatewayAddResult);
        gatewayAddResultMap.postValue(resultMap);
    }


    private void postGatewayFailedMessage(int resultCode, String s, BluetoothDevice device) {
        Map<String, DeviceAddResult>  resultMap = gatewayAddResultMap.getValue();
        GatewayAddResult gatewayAddResult = new GatewayAddResult(resultCode, s);
        gatewayAddResult.setBluetoothDevice(device);
        resultMap.put(device.getAddress(), gatewayAddResult);
        gatewayAddResultMap.postValue(resultMap);
    }
}
