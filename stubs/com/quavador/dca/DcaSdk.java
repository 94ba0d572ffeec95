/*
 * Stand-in for the voice-platform DCA SDK entry point (vendor SDK, not available). It keeps the
 * application Context given to init(Context), hands out the managers and holds the product set-up
 * that the real SDK reads from the platform's console (see productId()). The managers answer on
 * the main thread: the smart-home calls of the login chain are played in memory (see
 * smartHome.SmartHomeManager), and so is binding a device (see device.DeviceManager); the other
 * device and skill calls answer with a "not available" failure.
 */
package com.quavador.dca;

import android.content.Context;

import com.quavador.dca.device.DeviceManager;
import com.quavador.dca.skill.SkillManager;
import com.quavador.dca.smartHome.SmartHomeManager;

public final class DcaSdk {
    private static Context sContext;
    private static final SmartHomeManager SMART_HOME_MANAGER = new SmartHomeManager();
    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static final SkillManager SKILL_MANAGER = new SkillManager();

    private DcaSdk() {
    }

    /**
     * Must be called once, from Application.onCreate, before getContext() is used.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static SmartHomeManager getSmartHomeManager() {
        return SMART_HOME_MANAGER;
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }

    public static SkillManager getSkillManager() {
        return SKILL_MANAGER;
    }

    /**
     * The product as set up on the platform's console, which the stand-in can't read: its id, the
     * smart-home skill it subscribes and that skill's published version. The defaults are the ids
     * the app names for the platform (user/DcaManager); the system properties dca.product.id,
     * dca.skill.id and dca.skill.version set others.
     */
    public static String productId() {
        return System.getProperty("dca.product.id", "YOUR_DUI_PRODUCT_ID");
    }

    public static String skillId() {
        return System.getProperty("dca.skill.id", "YOUR_DUI_SKILL_ID");
    }

    public static String skillVersion() {
        return System.getProperty("dca.skill.version", "1");
    }

    /**
     * Answers listener with onResult(httpResponseCode, body) on the main thread.
     */
    public static DcaCall answer(final DcaListener listener, final int httpResponseCode, final String body) {
        return DcaCall.answerLater(new Runnable() {
            @Override
            public void run() {
                listener.onResult(httpResponseCode, body);
            }
        });
    }

    /**
     * Answers listener with onFailure("not available") on the main thread.
     */
    public static DcaCall notAvailable(final DcaListener listener) {
        return DcaCall.answerLater(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new java.io.IOException(DcaCall.NOT_AVAILABLE));
            }
        });
    }
}
