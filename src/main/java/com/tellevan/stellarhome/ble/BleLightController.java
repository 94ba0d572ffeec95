/*
 * Connects a Bluetooth LE light to the app's view models. Outgoing commands are built as hex
 * strings by the protocol classes and sent through BLEManager. Incoming connection events, writes
 * and replies are packed into Messages and handled by mHandler. For a reply, the byte payload
 * becomes a hex string, and the seq code at characters 8–10 picks a branch in createObjBySeqCode,
 * which posts results to LiveData objects taken from BLELightDeviceInfoStore. The concrete view
 * model type decides what a scan result or a completed service discovery triggers. In the
 * add-device flow, reply 01 must store the SN in the device LiveData before reply 02 runs, because
 * reply 02's network lookup copies that SN.
 */
package com.tellevan.stellarhome.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.DeviceParser;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.ble.BLEUpgradeEntity;
import com.tellevan.stellarhome.data.ble.LightCCTProtocol;
import com.tellevan.stellarhome.data.ble.LightDelayOnOffProtocol;
import com.tellevan.stellarhome.data.ble.LightLightnessProtocol;
import com.tellevan.stellarhome.data.ble.LightOnOffProtocol;
import com.tellevan.stellarhome.data.ble.LightStartUpgradeProtocol;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.util.DownloadFile;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A controller is bound to one view model. Its instanceof checks on AddDeviceViewModel and
 * LightDeviceDetailViewModel select the branches taken on scan results, service discovery and
 * disconnection. The type parameter T is not used by any member shown.
 */
public class BleLightController<T extends TellevanDevice> implements Serializable {

    /**
     * Checked with instanceof in the handlers. getTellevanDeviceData and stopSearchBleDevice
     * depend on it being an AddDeviceViewModel.
     */
    BaseViewModel viewModel;

    BLELightDeviceInfoStore bleLightDeviceInfoStore;

    /**
     * Holds the last device delivered as message code 10. Message code 1 later republishes it to a
     * LightDeviceDetailViewModel, so it stays null until a scan result arrives.
     */
    TellevanDevice bleLightDevice;

    /**
     * Only checked for null in accessBleDevices. Every send, connect and discovery call goes
     * through BLEManager.get() instead.
     */
    BLEManager bleManager;

    /**
     * Carries event names such as GET_SN_FROM_DEVICE or QUERY_CCT_STATUS. postValue dispatches on
     * the main thread, and a value posted before the previous one is dispatched replaces it.
     */
    MutableLiveData<String> bleDeviceOperationLiveData;

    MutableLiveData<BLELightDevice> bleLightDeviceLiveData;

    MutableLiveData<BLELightDevice> accessSpecificBleDevice;

    MutableLiveData<BLELightDevice> scanSpecificBleDevice;

    MutableLiveData<String> bleLightOnOffStatus;

    /**
     * Keyed by a countdown label; the value is the elapsed count as a decimal string. Reply 06
     * sets it to null when no delay is active.
     */
    MutableLiveData<Map<String, String>> bleLightDelayOnOffResidue;

    /**
     * Maps one raw hex byte of reply 07 to the next one; neither byte is parsed.
     */
    MutableLiveData<Map<String, String>> bleLightnessLiveData;

    MutableLiveData<String> bleLightCCTLiveData;


    /**
     * No LiveData is created here. Each one is fetched from the store, so the getters hand out the
     * store's objects and any other holder of them sees the same posts.
     */
    public BleLightController(BaseViewModel viewModel){
        this.viewModel = viewModel;
        bleLightDeviceInfoStore = BLELightDeviceInfoStore.get();
        bleDeviceOperationLiveData = bleLightDeviceInfoStore.getBleDeviceOperationLiveData();
        bleLightDeviceLiveData = bleLightDeviceInfoStore.getBleLightDeviceLiveData();
        accessSpecificBleDevice = bleLightDeviceInfoStore.getAccessSpecificBleDevice();
        scanSpecificBleDevice = bleLightDeviceInfoStore.getScanSpecificBleDevice();
        bleLightOnOffStatus = bleLightDeviceInfoStore.getBleLightOnOffStatusLiveData();
        bleLightDelayOnOffResidue = bleLightDeviceInfoStore.getBleLightDelayOnOffResidue();
        bleLightnessLiveData = bleLightDeviceInfoStore.getBleLightnessLiveData();
        bleLightCCTLiveData = bleLightDeviceInfoStore.getBleLightCCTLiveData();
    }

    /**
     * Expects the hex string with two characters per byte and no separators. Most branches check
     * the length before taking substrings at fixed offsets, and a seq code that matches no case is
     * dropped without a post.
     */
    private void createObjBySeqCode(String seqCode, String returnByteString){
      switch (seqCode){
          case "01":
              if (returnByteString.length() < 46) {
                  break;
              }
              // Characters 14–46 are 16 bytes, kept as 32 hex characters. The current LiveData
              // value is reused when present, so the MAC and versions from reply 02 survive.
              String deviceSN = returnByteString.substring(14, 46);
              BLELightDevice bleLightDevice = bleLightDeviceLiveData.getValue();
              if (bleLightDevice == null) {
                  bleLightDevice = new BLELightDevice();
              }
              bleLightDevice.setSn(deviceSN);
              bleLightDeviceLiveData.postValue(bleLightDevice);
              bleDeviceOperationLiveData.postValue("GET_INFO_FROM_DEVICE");
              break;

          case "02":
              if (returnByteString.length() < 38) {
                  break;
              }
              // MAC is 6 bytes (12 characters). The other fields are parsed as hex integers:
              // fwType and swVersion from two bytes, hwVersion from one, alreadyVersion from two.
              // For example, "0102" gives 258.
              String mac = returnByteString.substring(12, 24);
              int fwType = Integer.parseInt(returnByteString.substring(24, 28), 16);
              int hwVersion = Integer.parseInt(returnByteString.substring(28, 30), 16);
              int swVersion = Integer.parseInt(returnByteString.substring(30, 34), 16);
              int alreadyVersion = Integer.parseInt(returnByteString.substring(34, 38), 16);
              BLELightDevice light = bleLightDeviceLiveData.getValue();

              if (light == null) {
                  light = new BLELightDevice();
              }
              light.setMac(mac);
              light.setFwType(fwType);
              light.setHwVersion(hwVersion);
              light.setSwVersion(swVersion);
              light.setAlreadyVersion(alreadyVersion);

              bleLightDeviceLiveData.postValue(light);

              // Disconnects once the identity fields are read. The network lookup below continues
              // without a connection.
              BLEManager.get().disConnectDevice();

              // getTellevanDeviceData casts viewModel to AddDeviceViewModel, so this reply is only
              // handled during the add-device flow.
              getTellevanDeviceData("ble", fwType, hwVersion, swVersion, light);

              break;

          // Code 03 has no body, so it falls through, and replies 03 and 04 are both parsed as
          // on/off status.
          case "03":

          case "04":
              // Parsing of the full reply string is left to the LightOnOffProtocol constructor;
              // the status int is posted as its decimal string.
              int lightOnOffStatus = new LightOnOffProtocol(returnByteString).getmLightOnOffStatus();
              bleLightOnOffStatus.postValue(String.valueOf(lightOnOffStatus));
              bleDeviceOperationLiveData.postValue("GET_ON_OFF_STATUS");
              break;

          case "05":
              KLog.d("设置延时关灯");
              if (returnByteString.length() < 17) {
                  break;
              }
              // The two-byte duration at index 12, as in reply 06; "0000" is reported as a cancel,
              // anything else as a setup.
              String whcAutO = returnByteString.substring(12, 16);
              if (whcAutO.equals("0000")){
                  bleDeviceOperationLiveData.postValue("CANCEL_DELAY_ON_OFF_STATUS");
              }else {
                  bleDeviceOperationLiveData.postValue("SETUP_DELAY_ON_OFF_STATUS");
              }
              break;

          case "06":
              KLog.d("查询延时关灯");
              if (returnByteString.length() < 20) {
                  break;
              }
              // Both fields are lowercased so the switch matches. For example, total "003c" parses
              // to 60 and rest "14" to 20, so tv_countdown_60 gets "40". A nonzero total other
              // than the three listed posts an empty map.
              String delayTotalTime =  returnByteString.substring(12, 16).toLowerCase();
              String delayRestTime =  returnByteString.substring(18, 20).toLowerCase();
              if ("0000".equals(delayTotalTime)){
                  // A total of "0000" posts null rather than a map, so observers must handle null.
                  bleLightDelayOnOffResidue.postValue(null);
              }else {
                  Map<String, String> map = new HashMap<>();
                  switch (delayTotalTime){
                      case "001e":
                          int i = Integer.parseInt(delayRestTime, 16);
                          map.put("tv_countdown_30", String.valueOf(Integer.parseInt(delayTotalTime, 16) - i));
                          break;

                      case "003c":
                          int j = Integer.parseInt(delayRestTime, 16);
                          map.put("tv_countdown_60", String.valueOf(Integer.parseInt(delayTotalTime, 16) - j));
                          break;

                      case "005a":
                          int k = Integer.parseInt(delayRestTime, 16);
                          map.put("tv_countdown_90", String.valueOf(Integer.parseInt(delayTotalTime, 16) - k));
                          break;
                  }
                  bleLightDelayOnOffResidue.postValue(map);
              }
              bleDeviceOperationLiveData.postValue("QUERY_DELAY_ON_OFF_STATUS");
              break;

          case "07":
              KLog.d("查询亮度成功");
              if (returnByteString.length() < 16) {
                  break;
              }
              // Both bytes are kept as lowercase hex text, with the first as the map key. Only one
              // entry is ever put.
              String lightnessAutO = returnByteString.substring(12, 14).toLowerCase();
              String lightnessAutT = returnByteString.substring(14, 16).toLowerCase();
              Map<String, String> lightnessMap = new HashMap<>();
              lightnessMap.put(lightnessAutO, lightnessAutT);
              bleLightnessLiveData.postValue(lightnessMap);
              bleDeviceOperationLiveData.postValue("QUERY_LIGHTNESS_STATUS");
              break;

          // Acknowledgements of lightness (08) and CCT (11) setup are only logged; no LiveData
          // changes.
          case "08":

              KLog.d("亮度调节成功");
              break;

          case "09":
              KLog.d("查询色温成功");
              if (returnByteString.length() < 18) {
                  break;
              }
              // The CCT value is the two bytes at characters 14–18, posted as raw lowercase hex
              // and not converted to an int.
              String lightCCTAutO = returnByteString.substring(14, 18).toLowerCase();

              bleLightCCTLiveData.postValue(lightCCTAutO);
              bleDeviceOperationLiveData.postValue("QUERY_CCT_STATUS");

              break;

          case "11":

              KLog.d("色温调节成功");
              break;

          // Heartbeat replies are only logged.
          case "FF":
              KLog.d("接收到心跳...");
              break;

          case "13":
              KLog.d("开始升级");
              // Reads characters 6–8 without a length check. Only "01" schedules
              // onBleLightUpgrade; "00" and any other value do nothing.
              String isStartUpgrade = returnByteString.substring(6, 8);
              switch (isStartUpgrade){
                  case "01":
                      // 15秒后执行升级回调
                      Observable.timer(15000, TimeUnit.MILLISECONDS)
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Consumer<Long>() {
                                  @Override
                                  public void accept(Long aLong) throws Exception {
                                      onBleLightUpgrade();
                                  }
                              });
                      break;

                  case "00":
                      break;
              }
              break;
      }
    }

    /**
     * accessBleDevices passes this listener to connectBleDevice, so all events of that connection
     * come back through mHandler.
     */
    public OnBleConnectListener onBleConnectListener(){
        return onBleConnectListener;
    }

    /**
     * Each callback only wraps its data in a Message for mHandler, so the real work runs on the
     * handler's thread, not the BLE callback thread. Codes: 1 services found, 2 connect or
     * discovery failure, 3 disconnected, 4 or 5 write result, 6 data received, 7 receive error.
     * Callbacks with empty bodies are ignored.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice device) {

        }

        @Override
        public void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String reason, int status) {
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status) {

        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status) {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String reason) {

            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status) {
            Message message = new Message();
            message.what = 3;
            // The status int is boxed into obj, but case 3 of the handler does not read it.
            message.obj = status;
            mHandler.sendMessage(message);
        }

        @Override
        public void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device) {

        }

        @Override
        public void onReadRssi(BluetoothGatt gatt, int rssi, int status) {

        }

        @Override
        public void onMTUSetFailure(String error) {

        }

        @Override
        public void onMTUSetSuccess(String address, int mtu) {

        }

        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] command) {
            Message message = new Message();
            message.what = 4;
            message.obj = command;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] command, String error) {
            Message message = new Message();
            message.what = 5;
            message.obj = command;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] message) {
            Message msg = new Message();
            msg.what = 6;
            // The received byte array is passed as is; case 6 turns it into hex.
            msg.obj = message;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onReceiveError(String error) {
            Message message = new Message();
            message.what = 7;
            message.obj = error;
            mHandler.sendMessage(message);
        }

    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the controller. It receives codes from the listener (1–7), from BLEBroadcastReceiver
     * (8, 9, 13, 14) and from anyone holding getmHandler() (such as 10 and 12).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    KLog.d("连接成功");
                    // Waits 1500 ms after service discovery, then acts on the main thread. An
                    // add-device model gets GET_SN_FROM_DEVICE; a detail model gets the scanned
                    // device as accessSpecificBleDevice. Any other view model gets nothing.
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (viewModel instanceof AddDeviceViewModel){
                                        bleDeviceOperationLiveData.postValue("GET_SN_FROM_DEVICE");
                                    }
                                    if (viewModel instanceof LightDeviceDetailViewModel){
                                        // Posts whatever code 10 last stored, which is null if no
                                        // scan result came first.
                                        accessSpecificBleDevice.postValue((BLELightDevice)bleLightDevice);
                                    }
                                }
                            });
                    break;

                case 2:
                    KLog.d("连接失败");
                    break;

                case 3:
                    KLog.d("断开成功");
                    bleDeviceOperationLiveData.postValue("BREAK_CONNECT_SUCCESS");
                    break;

                case 4:
                    byte[] writeByte = (byte[]) msg.obj;
                    // Write results are only logged as hex, with the byte count.
                    String writeByteString = TypeConversion.bytes2HexString(writeByte, writeByte.length);
                    KLog.d("发送数据成功，长度" + writeByte.length + "--> " + writeByteString);
                    break;

                case 5:
                    byte[] writeFailByte = (byte[]) msg.obj;
                    String writeFailByteString = TypeConversion.bytes2HexString(writeFailByte, writeFailByte.length);
                    KLog.d("发送数据失败，长度" + writeFailByte.length + "--> " + writeFailByteString);
                    break;

                case 6:
                    byte[] receiveByte = (byte[]) msg.obj;
                    String receiveByteString = TypeConversion.bytes2HexString(receiveByte, receiveByte.length);
                    // Removes spaces so that each byte is exactly two characters. The fixed
                    // offsets in createObjBySeqCode, and the seq code at 8–10, rely on this.
                    receiveByteString = receiveByteString.replace(" ", "");
                    KLog.d("接收数据成功，长度" + receiveByte.length + "--> " + receiveByteString);
                    String requestSN = getSeqCodeFromResponseInfo(receiveByteString);
                    createObjBySeqCode(requestSN, receiveByteString);
                    break;

                case 7:
                    KLog.d("接收数据失败：" + (String) msg.obj);
                    break;

                case 13:
                    KLog.d("系统蓝牙已打开");
                    break;

                case 14:
                    KLog.d( "系统蓝牙已关闭");
                    break;

                case 8:
                    KLog.d("开始搜索设备...");
                    break;

                case 9:
                    KLog.d("停止搜索设备...");
                    break;

                case 12:
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    break;

                case 10:
                    // msg.obj must be a BLELightDevice or the cast throws. The stored device is
                    // reused by code 1 after the connection is made.
                    bleLightDevice = (BLELightDevice) msg.obj;

                    // In the add flow, the view model is told to show the found light and to
                    // persist it. The detail flow instead gets it through scanSpecificBleDevice.
                    if (viewModel instanceof AddDeviceViewModel) {
                        AddDeviceViewModel addDeviceViewModel = (AddDeviceViewModel) viewModel;
                        addDeviceViewModel.toBleLightFoundView();
                        addDeviceViewModel.onPersistenceBLELightDevice(bleLightDevice);
                    }

                    if (viewModel instanceof LightDeviceDetailViewModel) {
                        scanSpecificBleDevice.postValue((BLELightDevice) bleLightDevice);
                    }

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Exposes mHandler, which is how codes not produced in this class, such as 10 and 12, can be
     * delivered to it.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Replaced, not merged, each time onDenied reports a list.
     */
    private List<String> deniedPermissionList = new ArrayList<>();

    /**
     * Requested together by initPermissions; onGranted fires only if the request reports every
     * entry as granted.
     */
    private String[] requestPermissionArray = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };

    /**
     * Must be called before accessBleDevices, which returns at once while this field is null.
     */
    public void setBleManager(BLEManager manager){
        this.bleManager = manager;
    }

    public MutableLiveData<String> getBleDeviceOperationLiveData() {
        return bleDeviceOperationLiveData;
    }

    /**
     * Returns the fifth byte as two hex characters, for example "06" for a reply whose characters
     * 8–9 are "06". Null or strings shorter than 10 characters give "", which matches no case in
     * createObjBySeqCode.
     */
    public String getSeqCodeFromResponseInfo(String s) {
        if (s == null || s.length() < 10) {
            return "";
        }
        return s.substring(8, 10);
    }

    public MutableLiveData<BLELightDevice> getBleLightDeviceLiveData() {
        return bleLightDeviceLiveData;
    }

    public MutableLiveData<BLELightDevice> getAccessSpecificBleDevice() {
        return accessSpecificBleDevice;
    }

    public MutableLiveData<BLELightDevice> getScanSpecificBleDevice() {
        return scanSpecificBleDevice;
    }

    public MutableLiveData<HashSet<TellevanDevice>> getBleLightSetLiveData() {
        return bleLightDeviceInfoStore.getBleLightSetLiveData();
    }

    /**
     * Looks up version details on the server, then builds the device from the JSON with
     * DeviceParser. It copies over the identity read from the light and passes the result to
     * AddDeviceViewModel.startAddLocallyDevice.
     */
    public void getTellevanDeviceData(final String connection ,final int fwType, int hwVersion, int swVersion, final BLELightDevice bleLightDevice){

        DeviceModel.requestVersionDetails(fwType, hwVersion, swVersion, new DataNetResponse<String>(){

            @Override
            public void dataResponse(int code, String response) {

                // If the response is not valid JSON, the exception is printed and jsonObject stays
                // null when handed to the parser.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TellevanDevice device = DeviceParser.parserJsonByVersionObject(connection, fwType, jsonObject);
                // SN and MAC are lowercased here. getSn() and getMac() must already be set, which
                // replies 01 and 02 do.
                device.setSn(bleLightDevice.getSn().toLowerCase());
                device.setMac(bleLightDevice.getMac().toLowerCase());
                device.setFwType(bleLightDevice.getFwType());
                device.setHwVersion(bleLightDevice.getHwVersion());
                device.setSwVersion((int) bleLightDevice.getSwVersion());
                ((BLELightDevice)device).setAlreadyVersion(bleLightDevice.getAlreadyVersion());

                AddDeviceViewModel addDeviceViewModel = (AddDeviceViewModel) viewModel;
                addDeviceViewModel.startAddLocallyDevice(device);
            }

            // Network errors are dropped, so the add flow receives no result and no operation
            // event.
            @Override
            public void errorResponse(int code, String response) {

            }
        });
    }

    // 接入搜索到的指定设备
    public void accessBleDevices(TellevanDevice device, Context context){

        if (bleManager == null){
            return;
        }

        // An ongoing discovery is stopped before connecting. stopSearchBleDevice only does this
        // when the view model is an AddDeviceViewModel.
        if (BLEManager.get().isDiscovery()){
            stopSearchBleDevice();
        }

        if (BLEManager.get() != null){

            // The device must be a BLELightDevice that carries the BluetoothDevice found by the
            // scan.
            BluetoothDevice bluetoothDevice = ((BLELightDevice) device).getBluetoothDevice();
            // Passes the 15000L timeout and the two UUID strings as given; the connection outcome
            // returns through onBleConnectListener.
            BLEManager.get().connectBleDevice(
                    context, bluetoothDevice,
                    15000L,
                    "00010203-0405-0607-0873-616e73690001",
                    "00010203-0405-0607-0873-616e73690002",
                    onBleConnectListener());
        }

    }

    /**
     * Does nothing unless discovery is running and the view model is an AddDeviceViewModel.
     */
    public void stopSearchBleDevice(){

        if (BLEManager.get().isDiscovery()){
            if (viewModel instanceof AddDeviceViewModel) {
                BLEManager.get().stopDiscoveryDevice();
            }
        }
    }

    /**
     * Below API 23 nothing is requested and the callback never runs. From API 23 on, the callback
     * runs only from onGranted; a denial just records and logs the denied permissions.
     */
    public void initPermissions(Context context, PermissionListenerCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest().requestRuntimePermission(context, requestPermissionArray, new PermissionListener() {
                @Override
                public void onGranted() {

                    KLog.d("所有权限已被授予");
                    callback.run();
                }

                @Override
                public void onDenied(List<String> deniedPermissionList) {
                    BleLightController.this.deniedPermissionList = deniedPermissionList;
                    for (String item: BleLightController.this.deniedPermissionList) {
                        KLog.d("被拒绝权限" + item);
                    }
                }
            });
        }
    }

    /**
     * Registers for discovery start and finish and for adapter state changes. The returned
     * receiver must be kept and later passed to unregisterBLEBroadcastReceiver on the same
     * context.
     */
    public BleLightController<T>.BLEBroadcastReceiver initBLEBroadcastReceiver(Context context) {
        BLEBroadcastReceiver receiver = new BLEBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(receiver, intentFilter);
        return  receiver;
    }

    public void unregisterBLEBroadcastReceiver(Context context,BLEBroadcastReceiver receiver) {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this once per registration.
        context.unregisterReceiver(receiver);
    }

    /**
     * Turns the three broadcast actions into handler codes 8 and 9 for discovery start and finish,
     * and 13 and 14 for the adapter turning on and off.
     */
    public class BLEBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                Message message = new Message();
                message.what = 8;
                mHandler.sendMessage(message);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                Message message = new Message();
                message.what = 9;
                mHandler.sendMessage(message);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Missing extras read as 0. Intermediate states such as turning on or off match
                // neither branch and post nothing.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    Message message = new Message();
                    message.what = 14;
                    mHandler.sendMessage(message);
                } else if (state == BluetoothAdapter.STATE_ON) {
                    Message message = new Message();
                    message.what = 13;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * The on/off query command is lowercased before sending, as is the setup command below;
     * turnOffBleLightPower sends its string unchanged.
     */
    public void requestBleDeviceStatus(){
        LightOnOffProtocol lightOnOffProtocol = new LightOnOffProtocol();
        lightOnOffProtocol.setCommandType("LIGHTONOFF_QUERY");
        lightOnOffProtocol.setCommandContent("LIGHTAUTO");
        String hexStringOnOff = lightOnOffProtocol.onCreatorCommand().toLowerCase();
        BLEManager.get().sendMessage(hexStringOnOff);
    }

    /**
     * Sends LIGHTONOFF_SETUP with LIGHTAUTO content, lowercased like the query.
     */
    public void changeBleLightPower(boolean isOn) {
        LightOnOffProtocol lightOnOffProtocol = new LightOnOffProtocol();
        lightOnOffProtocol.setCommandType("LIGHTONOFF_SETUP");
        lightOnOffProtocol.setCommandContent("LIGHTAUTO");
        String hexString = lightOnOffProtocol.onCreatorCommand().toLowerCase();
        BLEManager.get().sendMessage(hexString);
    }

    // 关灯指令
    public void turnOffBleLightPower() {
        LightOnOffProtocol lightOnOffProtocol = new LightOnOffProtocol();
        lightOnOffProtocol.setCommandType("LIGHTONOFF_SETUP");
        lightOnOffProtocol.setCommandContent("LIGHTOFF");
        String hexString = lightOnOffProtocol.onCreatorCommand();
        BLEManager.get().sendMessage(hexString);
    }

    // 延时关灯
    public void setupDelayBleLightTurnOff(String delayTime){
        // The duration string goes to the protocol class unchanged; its expected format is set by
        // LightDelayOnOffProtocol.
        LightDelayOnOffProtocol lightDelayOnOffProtocol = new LightDelayOnOffProtocol();
        lightDelayOnOffProtocol.setDuration(delayTime);
        lightDelayOnOffProtocol.setCommandType("SETUP_DELAY_ONOFF");
        String hexStringDelay = lightDelayOnOffProtocol.onCreatorCommand();
        BLEManager.get().sendMessage(hexStringDelay);
    }

    /**
     * 查询延时关灯
     */
    public void queryDelayBleLightTurnOff(){
        LightDelayOnOffProtocol lightDelayOnOffProtocol = new LightDelayOnOffProtocol();
        // The reply is handled as seq code 06, which posts the elapsed count or null to
        // bleLightDelayOnOffResidue.
        lightDelayOnOffProtocol.setDuration("");
        lightDelayOnOffProtocol.setCommandType("QUERY_DELAY_ONOFF");
        String hexStringDelay = lightDelayOnOffProtocol.onCreatorCommand();
        BLEManager.get().sendMessage(hexStringDelay);
    }

    /**
     * 取消延时关灯
     */
    public void cancelDelayBleLightTurnOff(){
        LightDelayOnOffProtocol lightDelayOnOffProtocol = new LightDelayOnOffProtocol();
        // Uses the same command type as setupDelayBleLightTurnOff; the two calls differ only in
        // the duration string passed.
        lightDelayOnOffProtocol.setDuration("");
        lightDelayOnOffProtocol.setCommandType("SETUP_DELAY_ONOFF");
        String hexStringDelay = lightDelayOnOffProtocol.onCreatorCommand();
        BLEManager.get().sendMessage(hexStringDelay);
    }

    /**
     * Content "01" and way "00" are passed as given. The answer is reply 07, which posts to
     * bleLightnessLiveData.
     */
    public void queryBleLightLightness() {
        LightLightnessProtocol lightLightnessProtocol = new LightLightnessProtocol();
        lightLightnessProtocol.setCommandType("LIGHTLIGHTNESS_QUERY");
        lightLightnessProtocol.setCommandContent("01");
        lightLightnessProtocol.setWay("00");
        String lightnessProtocol = lightLightnessProtocol.onCreatorCommand();
        BLEManager.get().sendMessage(lightnessProtocol);
    }

    public void setupBleLightLightness(int i) {
        String hexString = Integer.toHexString(i).toLowerCase();// 转换为16进制字符串
        // Pads to two hex digits: 5 gives "5", then "05", while 200 gives "c8" unchanged. Only
        // values 0–255 fit in two digits.
        if (i < 16) {
            hexString = "0" + hexString;
        }
        LightLightnessProtocol lightLightnessProtocol = new LightLightnessProtocol();
        lightLightnessProtocol.setCommandType("LIGHTLIGHTNESS_SETUP");
        lightLightnessProtocol.setCommandContent(hexString);
        lightLightnessProtocol.setWay("00");
        String lightNessStr = lightLightnessProtocol.onCreatorCommand();
        KLog.d(lightNessStr);
        BLEManager.get().sendMessage(lightNessStr);
    }

    public void queryBleLightCCT() {
        LightCCTProtocol lightCCTProtocol = new LightCCTProtocol();
        lightCCTProtocol.setCommandType("LIGHTCCT_QUERY");
        lightCCTProtocol.setCommandContent("0a8c");
        lightCCTProtocol.setWay("00");
        String lightCCTrotocol = lightCCTProtocol.onCreatorCommand();
        KLog.d(lightCCTrotocol);
        BLEManager.get().sendMessage(lightCCTrotocol);
    }

    public void setupBleLightCCT(int i) {
        String hexString = Integer.toHexString(i).toLowerCase();// 转换为16进制字符串

        // Adds one zero only when the hex is shorter than four digits: 4000 gives "fa0", then
        // "0fa0", but 100 gives "64", then "064".
        if (hexString.length() < 4){
            hexString = "0" + hexString;
        }

        LightCCTProtocol lightCCTProtocol = new LightCCTProtocol();
        lightCCTProtocol.setCommandType("LIGHTCCT_SETUP");
        lightCCTProtocol.setCommandContent(hexString);
        lightCCTProtocol.setWay("00");
        String strHexCCTValue = lightCCTProtocol.onCreatorCommand();
        KLog.d(strHexCCTValue);
        BLEManager.get().sendMessage(strHexCCTValue);

    }

    public void queryBleLightMode() {
    }

    /**
     * Holds the last parsed upgrade response; it is overwritten on each successful request.
     */
    BLEUpgradeEntity bleUpgradeEntity;

    /**
     * Only the first version entry and its first profile are read. An upgrade is needed when
     * newVersion is strictly greater than old_max_version: 5 against 4 posts Need_UPGRADE and
     * starts the download, while 4 against 4 posts Need_NOT_UPGRADE.
     */
    public void requestBleDeviceVersionUpgrade(int fwType, int swVersion){

        DeviceModel.requestBleDeviceVersionUpgrade(fwType, swVersion, new DataNetResponse<String>() {
            @Override
            public void dataResponse(int code, String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // fastjson parses the raw response into BLEUpgradeEntity. An empty version or
                // profile list makes the get(0) calls below throw.
                bleUpgradeEntity = JSON.parseObject(response, BLEUpgradeEntity.class);
                int versionNew = bleUpgradeEntity.getVersion().get(0).getNewVersion();
                int currentVersion = bleUpgradeEntity.getVersion().get(0).getOld_max_version();
                String profileSize = bleUpgradeEntity.getVersion().get(0).getProfiles().get(0).getSize().toLowerCase().trim();
                boolean needUpdate = false;
                if (versionNew > currentVersion) {
                    needUpdate = true;
                }
                if (needUpdate) {
                    KLog.d("需要升级");
                    bleDeviceOperationLiveData.postValue("Need_UPGRADE");
                    // The URL is trimmed before download.
                    String strUrl = bleUpgradeEntity.getVersion().get(0).getProfiles().get(0).getUrl().trim();
                    onDownloadFireware(strUrl);
                } else {
                    KLog.d("不需要升级");
                    bleDeviceOperationLiveData.postValue("Need_NOT_UPGRADE");
                }
            }

            @Override
            public void errorResponse(int code, String response) {

            }
        });
    }

    /**
     * Downloads to the "download" target through DownloadFile. Success, progress and failure are
     * only logged, so no LiveData reports the download state.
     */
    private void onDownloadFireware(String upgradeUrl){
        DownloadFile.get().download(upgradeUrl, "download", new DownloadFile.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                KLog.d("下载完成");
            }

            @Override
            public void onDownloading(int progress) {
                KLog.d("下载进度 " + progress);
            }

            @Override
            public void onDownloadFailed() {
                KLog.d("下载失败");
            }
        });
    }

    /**
     * The hex digits are padded to four places: 18 gives "12", then "0012", and 10 gives "a",
     * then "000a".
     */
    public void startBleLightUpgrade(int protocol){
        String protocolStr = Integer.toHexString(protocol);
        protocolStr = String.format("%4s", protocolStr);
        protocolStr = protocolStr.replace(" ", "0");

        // Sends the padded hex as the content of a LIGHTCCT_START_UPGRADE command. The device's
        // reply comes back as seq code 13.
        LightStartUpgradeProtocol lightStartUpgradeProtocol = new LightStartUpgradeProtocol();
        lightStartUpgradeProtocol.setCommandType("LIGHTCCT_START_UPGRADE");
        lightStartUpgradeProtocol.setCommandContent(protocolStr);
        String hexString = lightStartUpgradeProtocol.onCreatorCommand();
        BLEManager.get().sendMessage(hexString);
    }

    public MutableLiveData<String> getBleLightOnOffStatus() {
        return bleLightOnOffStatus;
    }

    public MutableLiveData<Map<String, String>> getBleLightDelayOnOffResidue() {
        return bleLightDelayOnOffResidue;
    }

    public MutableLiveData<Map<String, String>> getBleLightnessLiveData() {
        return bleLightnessLiveData;
    }

    public MutableLiveData<String> getBleLightCCTLiveData() {
        return bleLightCCTLiveData;
    }

    /**
     * Called on the main thread by the 15000 ms timer that reply 13 sets when it carries "01".
     */
    public void onBleLightUpgrade() {

    }

    /**
     * Handles codes 8, 9 and 10 the same way mHandler does and ignores every other code. For code
     * 10 it also writes bleLightDevice, so both handlers share that field.
     */
    private Handler bleUpgradeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 8:
                    KLog.d("开始搜索设备...");
                    break;

                case 9:
                    KLog.d("停止搜索设备...");
                    break;

                case 10:
                    bleLightDevice = (BLELightDevice) msg.obj;

                    if (viewModel instanceof AddDeviceViewModel) {
                        AddDeviceViewModel addDeviceViewModel = (AddDeviceViewModel) viewModel;
                        addDeviceViewModel.toBleLightFoundView();
                        addDeviceViewModel.onPersistenceBLELightDevice(bleLightDevice);
                    }

                    if (viewModel instanceof LightDeviceDetailViewModel) {
                        scanSpecificBleDevice.postValue((BLELightDevice) bleLightDevice);
                    }

                    break;

            }
        }
    };

}
