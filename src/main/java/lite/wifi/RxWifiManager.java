/*
 * Wraps Android Wi-Fi operations as RxJava sources built on the application context's Wi-Fi and
 * connectivity services, and nothing starts until a returned source is subscribed. changeWifiQ
 * asks the system for a specific WPA2 network and hands back a NetworkChannelHolder that owns the
 * request's callback. changeWifi saves or reuses a network configuration and enables it, while
 * checkWifiConnectResult polls until that SSID is connected with an active network;
 * changeWifiAndCheckResult chains the two. startScan turns one scan broadcast into a single list
 * of results.
 */
package lite.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class RxWifiManager {
    private static final String TAG = "RxWifiManager";

    private final ConnectivityManager connectivityManager;
    private final Context context;
    final WifiManager wifiManager;

    public RxWifiManager(Context context) {
        if(context==null){
            throw new IllegalArgumentException("context must not null");
        }
        // Services and the scan receiver are bound to the application context rather than to the
        // context passed in.
        Context applicationContext = context.getApplicationContext();
        this.wifiManager = (WifiManager) applicationContext
                .getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) applicationContext.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        this.context=applicationContext;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A timeoutMs of zero or less requests the network with no time limit; a positive value goes
     * to requestNetwork, which reports onUnavailable when the time runs out.
     */
    public Single<NetworkChannelHolder> changeWifiQ( final String SSID, final String wifiPass, final int timeoutMs){
        return Single.create(new SingleOnSubscribe<NetworkChannelHolder>() {
            @Override
            public void subscribe(final SingleEmitter<NetworkChannelHolder> emitter) throws Exception {

                Network active = connectivityManager.getActiveNetwork();
                // Already on this SSID with an active network: that network is wrapped in a holder
                // with no callback, so unregistering it later does nothing.
                if(TextUtils.equals(SSID, getConnectSsid())&&active!=null){
                    if(!emitter.isDisposed()){
                        emitter.onSuccess(new NetworkChannelHolder(connectivityManager,null,active));
                    }
                    return;
                }
                // Only a WPA2 passphrase is put on the specifier, together with the SSID.
                WifiNetworkSpecifier wifiSpecifier =
                        new WifiNetworkSpecifier.Builder()
                                .setSsid(SSID)
                                .setWpa2Passphrase(wifiPass)
                                .build();
                NetworkRequest request =
                        new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .setNetworkSpecifier(wifiSpecifier)
                                .build();

                // Set before onSuccess because onSuccess disposes the emitter, which runs the
                // cancellable below; without the flag the callback just handed to the holder would
                // be unregistered at once.
                final AtomicBoolean delivered = new AtomicBoolean(false);
                //设置一个默认的网络回调
                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        Log.d(TAG, "onLinkPropertiesChanged("+network+","+linkProperties+")");
                    }

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        Log.d(TAG, "onAvailable("+network+")");
                        //网络可用
                        if(!emitter.isDisposed()){
                            delivered.set(true);
                            // The holder now owns this callback, so the caller must call
                            // unregisterNetworkCallback on it to end the network request.
                            emitter.onSuccess(new NetworkChannelHolder(connectivityManager,this,network));
                        }
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        //该网络即将断开网络,
                        //maxMsToLive，大概还有多久会断开
                        Log.d(TAG, "onLosing("+network+",maxMsToLive:"+maxMsToLive+")");
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        //网络已经断开了~
                        Log.d(TAG, "onLost("+network+")");
                        // After success the emitter is already disposed, so a later loss is
                        // ignored; before success the error ends the Single and disposal then
                        // unregisters the callback.
                        if(!emitter.isDisposed()){
                            emitter.onError(new ChangeWifiExceptioin(SSID+"("+network+") Lost"));
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        //当连接失败、找不到 wifi或者连接超时会回调
                        Log.d(TAG, "onUnavailable");
                        if(!emitter.isDisposed()){
                            // Reached when the request's timeout expires or the network cannot be
                            // joined; the error ends the Single and the cancellable releases the
                            // callback.
                            emitter.onError(new ChangeWifiExceptioin(SSID+ " onUnavailable"));
                        }
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        //网络的能力发生变化
                        Log.d(TAG, "onCapabilitiesChanged("+network+","+networkCapabilities+")");
                    }

                    @Override
                    public void onBlockedStatusChanged(Network network, boolean blocked) {
                        super.onBlockedStatusChanged(network, blocked);
                        //网络阻塞状态发生变化
                        Log.d(TAG, "onBlockedStatusChanged("+network+",blocked:"+blocked+")");
                    }
                };
                if(timeoutMs<=0) {
                    connectivityManager.requestNetwork(request, networkCallback);
                }else {
                    connectivityManager.requestNetwork(request, networkCallback, timeoutMs);
                }
                // Once a holder has been emitted it owns the callback; otherwise release it here.
                final ConnectivityManager.NetworkCallback registeredCallback = networkCallback;
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if(!delivered.get()){
                            connectivityManager.unregisterNetworkCallback(registeredCallback);
                        }
                    }
                });
            }
        });
    }

    public Single<WifiInfo> changeWifiAndCheckResult( final ScanResult scanResult, final String wifiPass){
        // Derives the encryption code from the scan result's capabilities before delegating.
        return changeWifiAndCheckResult(scanResult.SSID, WifiEncryptionTypeUtils.getWifiEncryptionType(scanResult),wifiPass);
    }

    public Single<WifiInfo> changeWifiAndCheckResult( final String ssid, final int encryption, final String wifiPass){
        // Polling starts only after changeWifi completes; an enable failure skips it and surfaces
        // the ChangeWifiExceptioin instead.
        return changeWifi(ssid,encryption,wifiPass)
                .andThen(checkWifiConnectResult(ssid));
    }

    public Completable changeWifi( final ScanResult scanResult, final String wifiPass){
        return changeWifi(scanResult.SSID, WifiEncryptionTypeUtils.getWifiEncryptionType(scanResult),wifiPass);
    }
    public Completable changeWifi( final String ssid, final int encryption, final String wifiPass){
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                //如果已经连上相同的SSID了,不用处理
                if(TextUtils.equals(ssid,getConnectSsid())){
                    if(!emitter.isDisposed())
                        emitter.onComplete();
                    return;
                }
                //确定是否已存在该Wifi配置,有则直接使用，无则添加
                WifiConfiguration configuration=getExistingWifiConfiguration(ssid);
                int netId;
                // Only a newly created configuration gets the no-internet-access-expected mark and
                // the given password; an existing one is reused unchanged.
                if(configuration==null){
                    WifiConfiguration wifiConfig = WifiEncryptionTypeUtils.createNoInternetAccessExpectedWifiCfg(ssid, encryption, wifiPass);
                    Log.d(TAG, ssid+" 新的wifi配置:"+wifiConfig);
                    // addNetwork returns -1 when it cannot add the configuration.
                    netId = wifiManager.addNetwork(wifiConfig);
                    Log.d(TAG, ssid+" 新的netId="+netId);
                }else {
                    Log.d(TAG, "找到存在的Wifi配置:"+configuration);
                    netId=configuration.networkId;
                    Log.d(TAG, "已存在的Wifi网络Id:"+netId);
                }
                // The true argument asks the system to disable other networks so this one is
                // chosen; completion means only that the request was accepted, not that the
                // connection is up.
                boolean enableSuccess = wifiManager.enableNetwork(netId, true);
                Log.d(TAG, "enableNetwork:"+enableSuccess);
                if(!emitter.isDisposed()){
                    if(enableSuccess){
                        emitter.onComplete();
                    }else {
                        emitter.onError(new ChangeWifiExceptioin("enableNetwork fail"));
                    }
                }
            }
        });
    }

    /**
     * Saved configurations keep the SSID in quoted form, so the name is quoted before comparing;
     * the first match wins, and a null list from getConfiguredNetworks yields null.
     */
    private WifiConfiguration getExistingWifiConfiguration(String ssid) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if(configuredNetworks==null){
            return null;
        }
        String quoted = SSIDUtils.createQuoted(ssid);
        for (WifiConfiguration configuredNetwork : configuredNetworks) {
            if(TextUtils.equals(quoted,configuredNetwork.SSID)){
                return configuredNetwork;
            }
        }
        return null;
    }

    public Single<WifiInfo> checkWifiConnectResult(final String ssid){
        // Ten checks one second apart: one attempt plus nine retries.
        return checkWifiConnectResult(ssid,1,TimeUnit.SECONDS,10-1);
    }

    private String getConnectSsid() {
        // The reported SSID goes through SSIDUtils.removeQuoted, the form against which callers'
        // plain SSIDs are compared.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        return SSIDUtils.removeQuoted(ssid);
    }

    /**
     * 检查是否连接到指定wifi并确定网络可用
     */
    public Single<WifiInfo> checkWifiConnectResult(final String ssid, long delay, TimeUnit timeUnit, long retryCount){
        // Each attempt waits the delay and reads the connection once; retry resubscribes from the
        // timer, so with 1 second and 9 retries a slow join has about 10 seconds, and only the
        // last TimeoutException reaches the subscriber.
        return Single.timer(delay,timeUnit)
                .flatMap(a->( Single.create(new SingleOnSubscribe<WifiInfo>() {
                    @Override
                    public void subscribe(SingleEmitter<WifiInfo> emitter) throws Exception {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String currentSsid = SSIDUtils.removeQuoted(wifiInfo.getSSID());
                        if(!emitter.isDisposed()){
                            // A wrong SSID and a missing active network both raise
                            // TimeoutException, so retry treats them alike.
                            if(currentSsid.equals(ssid)){
                                Log.d(TAG, "当前WIFI连接到:"+ssid);
                                //判断网络是否真的可用
                                boolean networkInfoAvaliable;
                                // From API 23 any active network counts, even one that is not this
                                // Wi-Fi; earlier versions require the active NetworkInfo to report
                                // isAvailable.
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                    networkInfoAvaliable= connectivityManager.getActiveNetwork()!=null;
                                }else {
                                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                    networkInfoAvaliable=activeNetworkInfo!=null&&activeNetworkInfo.isAvailable();
                                }
                                //如果网络可用
                                Log.d(TAG, "networkInfoAvaliable:"+networkInfoAvaliable);
                                if(networkInfoAvaliable){
                                    emitter.onSuccess(wifiInfo);
                                }else {
                                    emitter.onError(new TimeoutException("connect "+ssid+",but not avaliable"));
                                }
                                return;
                            }
                            emitter.onError(new TimeoutException("not connect "+ssid));
                        }
                    }}))
                ).cast(WifiInfo.class)
                .retry(retryCount);
    }

    public Single<List<ScanResult>> startScan(){
        return Single.create(new SingleOnSubscribe<List<ScanResult>>() {
            @Override
            public void subscribe(final SingleEmitter<List<ScanResult>> emitter) throws Exception {
                // Handles one scan broadcast: onSuccess disposes the emitter, which runs the
                // cancellable and unregisters this receiver, so later broadcasts are ignored.
                final BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        //23及以上的设备上，扫描结果未更新时提示扫描失败，仍返回已有的扫描结果
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED,false)) {
                            warnScanWifiFail();
                        }
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        if(!emitter.isDisposed()){
                            emitter.onSuccess(scanResults);
                        }
                    }
                };
                //添加注册
                IntentFilter filter=new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                // Registered before startScan so the broadcast of a scan that finishes quickly is
                // not missed.
                context.registerReceiver(wifiScanReceiver
                        , filter
                );
                //添加关闭事件
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        Log.d(TAG, "unregister wifiScanReceiver");
                        context.unregisterReceiver(wifiScanReceiver);
                    }
                });

                //启动扫描
                boolean success = wifiManager.startScan();
                // A scan that cannot start sends no broadcast, so the cached results are emitted
                // right away and the cancellable then unregisters the receiver.
                if(!success){
                    // scan failure handling
                    warnScanWifiFail();
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    if(!emitter.isDisposed()){
                        emitter.onSuccess(scanResults);
                    }
                }
            }
        });
    }

    /**
     * Logs only; callers still receive whatever results are cached.
     */
    final void warnScanWifiFail(){
        Log.w(TAG, "wifi scan fail,please check permission or scan throttling");
    }
}
