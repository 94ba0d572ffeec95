/*
 * Sends a target Wi-Fi network's name and password, plus a cloud server address, port and
 * registration token, to a Wi-Fi device. It returns the configured device as a Single<Light>. Each
 * run fetches a register token over HTTP, moves the phone onto the device's own access point,
 * scans the local network over UDP, takes the first device found and calls configure on it. The
 * public entry point picks a flow by SDK level. Below Android 10 the system Wi-Fi connection is
 * switched and restored on failure; from Android 10 on, sockets are bound to a per-request Network
 * that is disconnected afterwards. Both flows read the server address and port that the
 * constructor sets once.
 */
package com.tellevan.stellarhome.util.confignetwork2;

import android.content.Context;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.norroro.rx.NotFoundDeviceException;
import com.norroro.rx.RxLiteApi;
import com.norroro.rx.confignetwork.ConfigNetworkParams;
import com.norroro.rx.confignetwork.RxLocalApi;
import com.tellevan.stellarhome.api.DeviceService;
import com.tellevan.stellarhome.http.HttpClient;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramSocket;
import java.util.concurrent.TimeUnit;

import lite.api.LocalApiService;
import lite.api.UdpApiServiceFactory;
import lite.impl.bean.Light;
import lite.wifi.RxWifiManager;
import lite.wifi.SSIDUtils;
import lite.wifi.WifiEncryptionTypeUtils;

/**
 * wifi 设备配网
 */
public class WifiDeviceConfigNetwork {
    private static final String TAG = "WifiDeviceConfigNetwork";
    private final Context context;
    private final WifiManager wifiManager;
    private final String serverAddress;  //云服务器ip地址或域名
    private final int serverPort;   //云服务器端口

    /**
     * Checks every input before storing anything. A null context or address throws
     * NullPointerException, and a port outside 0..65535 throws IllegalArgumentException: 70000
     * fails, while 0 and 65535 pass. Only the application context is kept, so this object holds no
     * reference to the caller's Activity.
     */
    public WifiDeviceConfigNetwork(String serverAddress, int serverPort, Context context) {
        Preconditions.checkNotNull(context, "context cannot null");
        Preconditions.checkNotNull(serverAddress, "serverAddress cannot null");
        Preconditions.checkArgument(isValidPort(serverPort), "Port out of range: %s", serverPort);
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    public Single<Light> configNetwork(ScanResult targetWifi, String targetWifiPass, String deviceSsid) {
        // Takes the SSID from the scan result, works out its encryption type with
        // WifiEncryptionTypeUtils, then delegates to the four-argument form.
        return configNetwork(targetWifi.SSID, targetWifiPass, WifiEncryptionTypeUtils.getWifiEncryptionType(targetWifi), deviceSsid);
    }

    /**
     * 执行配网操作，包括设备端的配网，并验证配网是否成功返回结果
     *
     * @param targetWifi     目标连接wifi
     * @param targetWifiPass 目标连接wifi的密码
     * @param deviceSsid     目标设备wifi
     * @return 返回配网成功的设备
     */
    public Single<Light> configNetwork(String targetWifi, String targetWifiPass, int encyType, String deviceSsid) {
        // Android 10 (API 29) and later use the Network-based flow, which ignores encyType. Older
        // releases need encyType to rejoin the target network at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return configNetworkQ(targetWifi, targetWifiPass, deviceSsid);
        } else {
            return configNetwork0(targetWifi, targetWifiPass, encyType, deviceSsid);
        }
    }

    /**
     * android 10 以下系统使用的配网方式.把目标设备的wifi设为系统源，并连接
     */
    private Single<Light> configNetwork0(String targetWifiSsid, String targetWifiPass, int encyType, String deviceSsid) {
        Log.d(TAG, "configNetwork0 targetWifiSsid:" + targetWifiSsid + "\tdeviceSsid:" + deviceSsid);
        //1. 获取和保存当前连接的wifi
        WifiInfo oldWifiInfo = wifiManager.getConnectionInfo();

        //2. 初始化
        RxWifiManager rxWifiManager = new RxWifiManager(context);
        // Supplies the register token that is later sent to the device as its server token.
        DeviceService deviceService = HttpClient.deviceService();
        // This one UDP service is used both for the scan and for the configure call.
        LocalApiService lightApiService = new UdpApiServiceFactory().localApiService();

        // The token is fetched before the phone leaves its current Wi-Fi. The later steps are
        // nested inside this flatMap so that registerTokenVo is still in scope when configure
        // runs.
        return deviceService.register_token()
                //3. 切换到设备上
                .flatMap(registerTokenVo -> rxWifiManager.changeWifiAndCheckResult(deviceSsid, 0, "")
                        //4. 扫描局域网设备
                        .flatMap(wifiInfo -> new RxLiteApi(lightApiService)
                                .scanDevices2(context, 1000))
                        //5. 取第一个设备
                        .flatMap(lights -> {
                            // An empty scan becomes NotFoundDeviceException, which reaches
                            // onErrorResumeNext below and triggers the reconnect attempt. When
                            // several devices answer, only index 0 is configured.
                            if (lights.isEmpty()) {
                                return Single.error(new NotFoundDeviceException("not found device"));
                            } else {
                                return Single.just(lights.get(0));
                            }
                        })
                        //6. 执行配网操作
                        .flatMap(light -> {
                            // Configure is sent to the scanned device's IP and MAC. andThen starts
                            // joining the target Wi-Fi only after configure completes, and the
                            // chain then emits the same light object.
                            return new RxLocalApi(lightApiService, light.getIpAddr(), light.getMac())
                                    .configure(
                                            ConfigNetworkParams.builder()
                                                    .setSsid(targetWifiSsid)
                                                    .setPwd(targetWifiPass)
                                                    .setServerAddress(serverAddress)
                                                    .setServerPort(serverPort)
                                                    .setServerToken(registerTokenVo.getRegisterToken())
                                                    .build()
                                    )
                                    //7. 切换到目标wifi
                                    .andThen(rxWifiManager.changeWifiAndCheckResult(targetWifiSsid, encyType, targetWifiPass))
                                    .flatMap(wifiInfo -> {
                                        //8. 配网成功，返回设备信息
                                        return Single.just(light);
                                    });
                        }))
                .onErrorResumeNext(throwable -> {
                    //配网失败，回到以前的wifi
                    WifiInfo newWifiInfo = wifiManager.getConnectionInfo();
                    // A failure at any step ends up here: token, switch, scan, configure or the
                    // final switch. The original error is kept, so the caller receives it even
                    // after a successful reconnect.
                    Single<Light> error = Single.error(throwable);
                    // Reconnects only when the SSID has changed. For example, if register_token
                    // fails, the phone never left its network, and the error is returned at once.
                    if (!TextUtils.equals(oldWifiInfo.getSSID(), newWifiInfo.getSSID())) {
                        // enableNetwork with true re-enables the saved network id and asks the
                        // system to prefer it. If the call returns false, no wait is done.
                        if (wifiManager.enableNetwork(oldWifiInfo.getNetworkId(), true)) {
                            // Waits for the old SSID, passed through SSIDUtils.removeQuoted, to
                            // come back. A failed wait is turned into newWifiInfo, so the wait can
                            // never replace the original error.
                            return rxWifiManager.checkWifiConnectResult(SSIDUtils.removeQuoted(oldWifiInfo.getSSID()))
                                    .onErrorReturnItem(newWifiInfo)
                                    .flatMap(wifiInfo -> {
                                        return error;
                                    });
                        }
                    }
                    // Reached when the SSID did not change or when enableNetwork returned false.
                    return error;
                });
    }

    /**
     * 在安卓10(Q)以上的系统使用此方式配网，
     * 通过network来切换局部wifi，以达到下发wifi信息的功能
     */
    private Single<Light> configNetworkQ(String ssid, String pass, String deviceSsid) {
        Log.d(TAG, "configNetworkQ targetWifi:" + ssid + " deviceSsid:" + deviceSsid);
        DeviceService deviceService = HttpClient.deviceService();
        final RxWifiManager rxWifiManager = new RxWifiManager(context);
        // As in the older flow, the token is fetched before any switching. The nested flatMaps
        // keep registerTokenVo available for the configure call.
        return deviceService.register_token()
                //1. 把手机切换到设备wifi上
                .flatMap(registerTokenVo -> rxWifiManager.changeWifiQ(deviceSsid, "", 0)
                        //2. 扫描设备，并执行配网操作
                        .flatMap(wifiConnectResult -> {
                            final Network network = wifiConnectResult.getNetwork();
                            // Every socket the UDP service asks for is a new DatagramSocket bound
                            // to the device's Network. Scan and configure packets therefore go
                            // over that Wi-Fi, not the default route. A creation or bind failure
                            // is wrapped in an unchecked RuntimeException.
                            final LocalApiService apiService = new UdpApiServiceFactory().localApiService(() -> {
                                try {
                                    DatagramSocket datagramSocket = new DatagramSocket();
                                    network.bindSocket(datagramSocket);
                                    return datagramSocket;
                                } catch (Exception e) {
                                    throw new RuntimeException("create datagram fail", e);
                                }

                            });
                            // Scanning is subscribed on the io scheduler. firstOrError keeps only
                            // the first emitted list and fails if the stream ends without one.
                            return new RxLiteApi(apiService)
                                    //3. 扫描设备，并连接第一个匹配的设备
                                    .scanDevices(context, 1000)
                                    .subscribeOn(Schedulers.io())
                                    .firstOrError()
                                    .flatMap(lights -> {
                                        // An empty list becomes NotFoundDeviceException, which the
                                        // onErrorResumeNext below handles like any other failure.
                                        if (lights.isEmpty()) {
                                            return Single.error(new NotFoundDeviceException("not found device"));
                                        } else {
                                            return Single.just(lights.get(0));
                                        }
                                    })
                                    //4.执行配网操作
                                    .flatMap(light -> {
                                        // The light is emitted only after the device has accepted
                                        // the configuration.
                                        return new RxLocalApi(apiService, light.getIpAddr(), light.getMac())
                                                .configure(ConfigNetworkParams.builder()
                                                        .setSsid(ssid)
                                                        .setPwd(pass)
                                                        .setServerAddress(serverAddress)
                                                        .setServerPort(serverPort)
                                                        .setServerToken(registerTokenVo.getRegisterToken())
                                                        .build()
                                                )
                                                .andThen(Single.just(light));
                                    })
                                    .onErrorResumeNext(throwable -> {
                                        // On a scan or configure failure, the device connection is
                                        // released first, with a wait of 1 second and 20. The
                                        // original error is re-emitted only after that wait emits.
                                        Single<Light> error = Single.error(throwable);
                                        return wifiConnectResult.disconnetWaitNetworkAvaliable(1, TimeUnit.SECONDS, 20)
                                                .flatMap(availableNetwork -> {
                                                    return error;
                                                });
                                    })
                                    .flatMap(light -> {
                                        // 完成后断开连接
                                        return wifiConnectResult.disconnetWaitNetworkAvaliable(1, TimeUnit.SECONDS, 20)
                                                .flatMap(v -> Single.just(light));
                                    });
                        }));
    }

    /**
     * Accepts 0..65535 inclusive, the range of an unsigned 16-bit port.
     */
    private static boolean isValidPort(int port) {
        return port >= 0 && port <= 65535;
    }
}
