package com.tellevan.stellarhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tellevan.appnetmodule.mqtt.MqttRequestOption;
import com.tellevan.appnetmodule.mqtt.NetMqttService;
import com.tellevan.stellarhome.ble.BLELightDeviceInfoStore;
import com.tellevan.stellarhome.ble.BLEManager;
import com.tellevan.stellarhome.device.adddevice.BleLinkManager;
import com.tellevan.stellarhome.device.detail.light.palette.ColorBLECCTFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorCCTFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorRGBFragment;
import com.tellevan.stellarhome.device.detail.panel.entity.PanelInfoStore;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.lightcontrol.DeviceStatusManager;
import com.tellevan.stellarhome.device.lightcontrol.GatewayDataManager;
import com.tellevan.stellarhome.manager.DeviceTypeInfoStore;
import com.tellevan.stellarhome.mqtt.MqttModel;
import com.tellevan.stellarhome.mqtt.MqttServer;
import com.tellevan.stellarhome.scene.control.SceneInfoStore;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.entity.SmartInfoStore;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.AWSUtil;
import com.tellevan.stellarhome.util.RxBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The application Robolectric builds for every test of this app (its rule: "Test" + the
 * manifest's application class, same package). Each test starts the app afresh, but Robolectric
 * keeps the app's classes, and with them its singletons, from one test to the next; they are
 * dropped here so the real set-up builds them again from this test's stored data. So is the
 * LocalBroadcastManager Paho's MQTT service and clients talk through: else the clients of earlier
 * tests, still registered there, would take the replies meant for this test's client. MqttModel's
 * client id, made as its class loads (once per process on a phone), is made anew for each test's
 * app, else the broker would hand each test the session of the one before and let the two clients
 * take the connection from each other. Robolectric runs no service for bindService: the app's MQTT
 * services are bound to real instances, and destroyed when the test ends (as the system does when
 * the app ends), which closes their broker connections. The app's requests still under way are
 * let finish then too: their replies post work to the main thread, which Robolectric empties after
 * the test, and not into the next test's app (there, signed out, it would find no session).
 */
public class TestTellevanApplication extends TellevanApplication {

    private static final Class<?>[] SINGLETONS = {
            UserDataManager.class, DcaManager.class, RoomManager.class, DeviceDataManager.class,
            DeviceTypeInfoStore.class, DeviceStatusManager.class, GatewayDataManager.class,
            MqttServer.class, MqttModel.class, SceneInfoStore.class, SmartInfoStore.class,
            ConditionInfoStore.class, PanelInfoStore.class, BLELightDeviceInfoStore.class,
            BLEManager.class, BleLinkManager.class, AWSUtil.class, RxBus.class,
            ColorRGBFragment.class, ColorCCTFragment.class, ColorBLECCTFragment.class,
            LocalBroadcastManager.class,
    };

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Override
    public void onCreate() {
        for (Class<?> singleton : SINGLETONS) {
            dropInstance(singleton);
        }
        newClientId();
        super.onCreate();
        bindService(NetMqttService.class);
        bindService(MqttService.class);
    }

    /** Robolectric calls it when the test ends. */
    @Override
    public void onTerminate() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        awaitRequests();
        super.onTerminate();
    }

    /** Waits at most ten seconds while OkHttp runs a call (it names the thread after the URL). */
    public static void awaitRequests() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void dropInstance(Class<?> singleton) {
        for (Field field : singleton.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() == singleton && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The client id as MqttModel makes it when its class loads: of the time the app starts. */
    private static void newClientId() {
        try {
            Field option = MqttModel.class.getDeclaredField("option");
            option.setAccessible(true);
            ((MqttRequestOption) option.get(MqttModel.getInstance())).setClientId("athlonTest" + System.currentTimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void bindService(Class<? extends Service> serviceClass) {
        Intent intent = new Intent(this, serviceClass);
        ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass, intent).create();
        services.add(controller);
        Service service = controller.get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(this, serviceClass), service.onBind(intent));
    }
}
