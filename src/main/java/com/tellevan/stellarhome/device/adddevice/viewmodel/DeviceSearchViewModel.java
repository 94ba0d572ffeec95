/*
 * Runs the device-search step of adding a device. It picks a search kind from the selected device
 * type, arms a 60-second overall timeout on a Handler, and reports a result by calling
 * screen-switching methods on the shared AddDeviceViewModel. Wi-Fi search rescans every 6 seconds
 * and keeps networks whose SSID contains a fixed prefix. Gateway search collects results keyed by
 * device address and acts only after a 10-second minimum wait. Mesh search asks the bound gateway
 * to search and watches the MQTT server's found-device map. setAddDeviceViewModel must be called
 * before startSearch, because startSearch reads the fields it fills.
 */
package com.tellevan.stellarhome.device.adddevice.viewmodel;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.AddDeviceModel;
import com.tellevan.stellarhome.device.adddevice.GatewayAddHelper;
import com.tellevan.stellarhome.device.adddevice.data.GatewaySearchData;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.mqtt.MqttServer;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lite.wifi.RxWifiManager;

/**
 * 搜索设备，搜索网关，搜索网关下的其他设备
 */
public class DeviceSearchViewModel extends BaseViewModel<Integer> {

    /**
     * Overall search deadline, posted by startSearch with a 60-second delay. When it fires, the
     * handler stops the search and shows the failure view. Each success path removes it so it
     * cannot later override the result.
     */
    private static final int MSG_SEARCH_TIMEOUT = 1;
    /**
     * 延时获取wifi列表
     */
    private static final int MSG_WIFI_TIME = 2;

    /**
     * 蓝牙搜索超时
     */
    private static final int MSG_BLE_TIMEOUT = 3;

    /**
     * Supplies the selected type info, the helpers and the screen switches. It stays null until
     * setAddDeviceViewModel runs, so every method that uses it needs that call first.
     */
    AddDeviceViewModel addDeviceViewModel;

    /**
     * 添加设备的类型
     */
    int searchType = 0;

    /**
     * Serial of the gateway that mesh search is sent through, passed to
     * AddDeviceModel.startSearchDevice.
     */
    String bindGatewaySn;

    /**
     * 搜索网关的helper
     */
    GatewayAddHelper gatewayAddHelper;

    RxWifiManager mRxWifiManager = new RxWifiManager(TellevanApplication.get());

    /**
     * Holds the matching Wi-Fi networks. It is cleared at the start of every scan, and
     * getScanResults returns this same list rather than a snapshot.
     */
    List<ScanResult> mScanResults = new ArrayList<>();

    /**
     * 最短等待时间
     */
    private static final int WAITING_TIME = 10;

    /**
     * 最短等待时间是否已到
     */
    private boolean mFinishWait = false;

    @Override
    protected void onMainLiveDataValueChanged(Integer integer) {

    }

    /**
     * Copies the helper, the add type and the gateway serial from the shared view model.
     */
    public void setAddDeviceViewModel(AddDeviceViewModel addDeviceViewModel) {
        this.addDeviceViewModel = addDeviceViewModel;

        gatewayAddHelper = addDeviceViewModel.getGatewayAddHelper();
        searchType = addDeviceViewModel.getAddDeviceType();
        bindGatewaySn = addDeviceViewModel.getBindGatewaySn();
    }

    @Override
    public LiveData onCreateMainLiveData() {
        MutableLiveData<Integer> data = new MutableLiveData<>();
        // Keeps searchType as it is when this runs, which is 0 if setAddDeviceViewModel has not
        // been called yet.
        data.setValue(searchType);
        return data;
    }

    /**
     * 新开始一次搜索内部需要的初始化工作
     */
    public void startSearch(LifecycleOwner owner) {
        //入口 -- 判定是添加哪个类型的设备
        //第一步 是搜到数据了，还是超时了？
        mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TIMEOUT, 60 * 1000);
        // Sets mFinishWait after 10 seconds. doOnSubscribe resets it to false first, so each new
        // search waits the full minimum again.
        Observable.timer(WAITING_TIME, TimeUnit.SECONDS)
                .doOnSubscribe(disposable1 -> {
                    mFinishWait = false;
                })
                .subscribe(x -> mFinishWait = true);

        // Chooses the search by type string. Types with no matching case, and "locally" lights,
        // start no search, but the 60-second timeout is already armed and will still show the
        // failure view.
        String type = addDeviceViewModel.getDeviceTypeDetailsInfo().getType();
        switch (type) {
            case "light":
                String remoteType = addDeviceViewModel.getDeviceTypeDetailsInfo().getRemoteType();
                switch (remoteType) {
                    case "directly":
                        startSearchWiFiDevice(owner);
                        break;
                    case "needGateway":
                        startSearchMeshDevice(owner);
                        break;
                    case "locally":
                        break;
                }
                break;
            case "mainLight":
                startSearchWiFiDevice(owner);
                break;
            case "hub":
                startSearchGateway(owner);
                break;
            case "panel":
                startSearchMeshDevice(owner);
                break;
        }
    }

    public void startSearchWiFiDevice(LifecycleOwner owner) {
        // Schedules the first rescan 6 seconds out. The handler reposts it each time, so Wi-Fi
        // scanning repeats until stopSearchDevice removes MSG_WIFI_TIME.
        mHandler.sendEmptyMessageDelayed(MSG_WIFI_TIME, 6000);
        startScanWifi();
    }

    public List<ScanResult> getScanResults() {
        return mScanResults;
    }

    private void startScanWifi() {
        // Clearing here makes the list reflect only the latest scan.
        mScanResults.clear();
        mRxWifiManager.startScan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ScanResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<ScanResult> scanResults) {
                        for (ScanResult result : scanResults) {
                            // Substring match, so any SSID that contains the prefix anywhere is
                            // kept.
                            if (result.SSID.contains("Tellevan-")) {
                                mScanResults.add(result);
                            }
                        }
                        // Any match cancels the timeout and opens the found-devices view. The
                        // periodic rescan message is not removed here.
                        if (mScanResults.size() > 0) {
                            mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
                            addDeviceViewModel.toWifiDevicesFoundView();
                        }
                    }

                    // A failed scan is ignored, and the next 6-second rescan or the timeout
                    // decides the outcome.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 开始搜索网关
     */
    private void startSearchGateway(LifecycleOwner owner) {
        // Keyed by device address, so repeated reports of the same gateway replace the earlier
        // entry instead of adding a duplicate. The map lives only as long as this search's
        // observer.
        Map<String, GatewaySearchData> mGatewaySearchDataMap = new HashMap<>();
        Observer<List<GatewaySearchData>> mGatewaySearchDataListObserver = new Observer<List<GatewaySearchData>>() {
            @Override
            public void onChanged(List<GatewaySearchData> gatewaySearchDatas) {
                for (GatewaySearchData data : gatewaySearchDatas) {
                    mGatewaySearchDataMap.put(data.getDeviceAddress(), data);
                }

                // The whole accumulated map is re-evaluated on every update from the helper.
                SearchingGateway(mGatewaySearchDataMap);
            }
        };
        gatewayAddHelper.startSearch(owner, mGatewaySearchDataListObserver);
    }

    private void SearchingGateway(Map<String, GatewaySearchData> map) {
        // Before the 10-second minimum, results keep accumulating but nothing happens. The check
        // runs again only when the next update arrives.
        if (!mFinishWait) {
            return;
        }

        if (map.size() > 0) {
            List<GatewaySearchData> value = new ArrayList<>(map.values());
            //关掉搜索超时的定时
            mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
            // Exactly one address goes straight to Wi-Fi setup for that gateway, while two or more
            // distinct addresses open the selection list.
            if (map.size() == 1) {
                addDeviceViewModel.toAddGatewayWifiView(value.get(0));
            } else {
                addDeviceViewModel.toFoundManyGateway(value);
            }

            // Stops the timers and, because this is the hub type, the helper's gateway search.
            stopSearchDevice();
        }
    }

    /**
     * 通过网关搜索mesh设备
     */
    private void startSearchMeshDevice(LifecycleOwner owner) {
        MqttServer.get().clearFoundDeviceList();
        MqttServer.get().clearAddDeviceList();
        // The observer is bound to the owner's lifecycle and stops receiving updates once the
        // owner is destroyed.
        MqttServer.get().getFindDeviceMapLiveData().observe(owner, mDeviceSearchObserver);
        AddDeviceModel.startSearchDevice(bindGatewaySn, new EmptyNetResponse() {
            @Override
            public void dataResponse(int code, String msg) {
                // Only codes above 300 count as failure. For example, 200 leaves the timeout armed
                // while found devices arrive over MQTT, but 404 shows the failure view at once.
                if (code > 300) {
                    mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
                    addDeviceViewModel.toSearchFailedView();
                }
            }

            @Override
            public void errorResponse(int code, String msg) {
                mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
                addDeviceViewModel.toSearchFailedView();
            }
        });
    }

    /**
     * Only arms the 15-second BLE timeout and starts no scan itself.
     */
    public void startSearchBleDevice(LifecycleOwner owner) {
        mHandler.sendEmptyMessageDelayed(MSG_BLE_TIMEOUT, 15 * 1000);
    }

    /**
     * Removes both timers. Of the type branches, only "hub" has a search of its own to stop.
     */
    public void stopSearchDevice() {
        mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
        mHandler.removeMessages(MSG_WIFI_TIME);
        String type = addDeviceViewModel.getDeviceTypeDetailsInfo().getType();
        switch (type) {
            case "light":
                String remoteType = addDeviceViewModel.getDeviceTypeDetailsInfo().getRemoteType();
                switch (remoteType) {
                    case "directly":
                        break;
                    case "needGateway":
                        break;
                    case "locally":
                        break;
                }
                break;
            case "mainLight":
                break;
            case "hub":
                gatewayAddHelper.stopSearch();
                break;
            case "panel":
                break;

        }
    }

    /**
     * mesh添加设备的回调
     */
    public Observer<Map<String, TellevanDevice>> mDeviceSearchObserver = new Observer<Map<String, TellevanDevice>>() {
        @Override
        public void onChanged(Map<String, TellevanDevice> map) {
            // Null or empty maps are ignored, so clearing the server's list does not end the
            // search.
            if (map == null || map.size() <= 0) {
                return;
            }

            for (Map.Entry<String, TellevanDevice> entry : map.entrySet()) {
                TellevanDevice device = entry.getValue();
                // Compares the firmware type with the selected type. The first match is enough,
                // and it returns before the remaining entries are checked.
                if (addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype() == device.getFwType()) {
                    //只处理所选类型的设备
                    Log.e("adddevice ", "扫描到的设备  " + device.getFwType() + " " + device.toString());

                    mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
                    addDeviceViewModel.toMeshDeviceFoundView();
                    return;
                }
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so all three
     * timers are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH_TIMEOUT:
                    //搜索设备超时
                    stopSearchDevice();
                    addDeviceViewModel.toSearchFailedView();
                    break;
                case MSG_WIFI_TIME:
                    startScanWifi();
                    // Reposting after each scan keeps the 6-second cycle going.
                    mHandler.sendEmptyMessageDelayed(MSG_WIFI_TIME, 6000);
                    break;
                case MSG_BLE_TIMEOUT:
                    // Reports failure only if BLE discovery is still running when the timeout
                    // fires, and does nothing otherwise.
                    if (addDeviceViewModel.getBleManager().isDiscovery()) {
                        addDeviceViewModel.stopSearchBleDevice();
                        addDeviceViewModel.toSearchFailedView();
                    }
                    break;
            }
        }
    };
}
