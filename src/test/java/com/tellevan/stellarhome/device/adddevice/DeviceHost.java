package com.tellevan.stellarhome.device.adddevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Looper;

import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.TestCloud;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

import device.BleGateway;
import device.WifiLight;

/**
 * The phone's part in the add-device tests, wired into Robolectric's shadows: its Bluetooth
 * (advertisements of the BleGateway stand-ins reach the running BLE scans, and a GATT link to one
 * carries the app's writes to it and its notifications back, with the callbacks on a thread of
 * their own as Android delivers them), its Wi-Fi (the networks in the air, the home network it is
 * connected to, a DHCP address and netmask that make the broadcast address the Wi-Fi lights'
 * loopback address, and the switch to a light's access point the app requests), location on, and
 * its clock: RxJava's computation scheduler and the main looper move together, only through
 * advance().
 */
final class DeviceHost {

    static final String HOME_SSID = "HomeWiFi";
    static final String HOME_PASSWORD = "home-pass-1";

    /** The Wi-Fi networks in reach of the phone and the devices, SSID to password. */
    final Map<String, String> air = new LinkedHashMap<>();
    private final TestScheduler clock = new TestScheduler();
    private final Context context = TellevanApplication.get();
    private final BluetoothAdapter adapter =
            ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final Map<BleGateway, BluetoothDevice> gateways = new LinkedHashMap<>();
    private final List<WifiLight> lights = new ArrayList<>();
    private final Map<String, Network> accessPoints = new HashMap<>();
    private final Set<ConnectivityManager.NetworkCallback> served = new HashSet<>();
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "bluetooth-callbacks");
        thread.setDaemon(true);
        return thread;
    });

    DeviceHost() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        air.put(HOME_SSID, HOME_PASSWORD);
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
                .setSsid(HOME_SSID.getBytes(StandardCharsets.UTF_8)).build());
        // The phone's address is the lights' address with a full netmask, so the broadcast goes there.
        byte[] address = InetAddress.getByName(System.getProperty("cloud.address", "127.0.0.1")).getAddress();
        DhcpInfo dhcp = new DhcpInfo();
        for (int k = 0; k < 4; k++) {
            dhcp.ipAddress |= (address[k] & 0xff) << (8 * k);
        }
        dhcp.netmask = 0xffffffff;
        shadowOf(wifi).setDhcpInfo(dhcp);
        scanResults();
    }

    void close() {
        for (WifiLight light : lights) {
            light.close();
        }
        radio.shutdownNow();
        RxJavaPlugins.reset();
    }

    /** Moves the phone's clock on, a second at a time. */
    void advance(Duration duration) {
        for (long s = 0; s < duration.getSeconds(); s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Gives the app's threads half a second of real time, then moves the phone's clock one step,
     * and so on, until the condition holds; fails after that many steps.
     */
    void advanceUntil(String what, Duration step, int steps, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; ; i++) {
            long end = System.currentTimeMillis() + 500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) {
                    return;
                }
                Thread.sleep(10);
            }
            if (i == steps) {
                throw TestCloud.timedOut(what);
            }
            advance(step);
        }
    }

    // ---- Bluetooth ----

    /** A gateway in reach, switched on and waiting to be set up. */
    BleGateway gateway(String sn, String address) {
        BleGateway gateway = new BleGateway(sn, address, air);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(BleGateway.NAME);
        shadowOf(device).setGattConnectionInterceptor(gatt -> link(gatt, gateway));
        gateways.put(gateway, device);
        return gateway;
    }

    /** Each gateway that is not online advertises once to the running BLE scans. */
    void advertise() {
        for (Map.Entry<BleGateway, BluetoothDevice> entry : gateways.entrySet()) {
            if (entry.getKey().state() != BleGateway.State.SETTING_UP) {
                continue;
            }
            ScanResult result = new ScanResult(entry.getValue(), null, -60, System.nanoTime());
            for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void link(BluetoothGatt gatt, BleGateway gateway) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleGateway.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BleGateway.CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(BleGateway.CONFIG_DESCRIPTOR,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                radio.execute(() -> app.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                radio.execute(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                radio.execute(() -> app.onDescriptorWrite(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                byte[] value = written.getValue().clone();
                radio.execute(() -> {
                    app.onCharacteristicWrite(g, written, status);
                    for (byte[] notification : gateway.write(value)) {
                        BluetoothGattCharacteristic changed = new BluetoothGattCharacteristic(BleGateway.CHARACTERISTIC,
                                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
                        changed.setValue(notification);
                        app.onCharacteristicChanged(g, changed);
                    }
                });
            }
        });
        radio.execute(() -> shadow.notifyConnection(gateway.address()));
    }

    // ---- Wi-Fi ----

    /** A Wi-Fi light of this fwType in reach, switched on with its access point open. */
    WifiLight wifiLight(String sn, long mac, int fwType) throws Exception {
        WifiLight light = new WifiLight(sn, mac, fwType, 1, 1,
                InetAddress.getByName(System.getProperty("cloud.address", "127.0.0.1")), air);
        lights.add(light);
        accessPoints.put(light.ssid(), ShadowNetwork.newInstance(100 + lights.size()));
        scanResults();
        return light;
    }

    private void scanResults() {
        List<android.net.wifi.ScanResult> results = new ArrayList<>();
        for (String ssid : air.keySet()) {
            results.add(scanResult(ssid, "[WPA2-PSK-CCMP][ESS]"));
        }
        for (WifiLight light : lights) {
            if (light.isAccessPoint()) {
                results.add(scanResult(light.ssid(), "[ESS]"));
            }
        }
        shadowOf(wifi).setScanResults(results);
    }

    private static android.net.wifi.ScanResult scanResult(String ssid, String capabilities) {
        android.net.wifi.ScanResult result = new android.net.wifi.ScanResult();
        result.SSID = ssid;
        result.BSSID = String.format("02:00:00:00:%02x:%02x", ssid.hashCode() & 0xff, (ssid.hashCode() >> 8) & 0xff);
        result.capabilities = capabilities;
        result.level = -50;
        result.frequency = 2437;
        return result;
    }

    /**
     * Answers the app's requests for a Wi-Fi network: a light's open access point is made
     * available as a network of its own, any other request is unavailable.
     */
    void serveNetworkRequests() {
        Map<ConnectivityManager.NetworkCallback, Object> registrations =
                ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowConnectivityManager.class, "networkCallbacks");
        for (Map.Entry<ConnectivityManager.NetworkCallback, Object> entry : new HashMap<>(registrations).entrySet()) {
            NetworkRequest request = ReflectionHelpers.getField(entry.getValue(), "request");
            Object specifier = request == null ? null : request.getNetworkSpecifier();
            if (!(specifier instanceof WifiNetworkSpecifier) || !served.add(entry.getKey())) {
                continue;
            }
            String ssid = ((WifiNetworkSpecifier) specifier).ssidPatternMatcher.getPath();
            Network network = accessPoints.get(ssid);
            if (network != null) {
                entry.getKey().onAvailable(network);
            } else {
                entry.getKey().onUnavailable();
            }
        }
        scanResults();
    }
}
