/*
 * Stand-in for the voice-platform DCA SDK entry point (vendor SDK, not available). It keeps the
 * application Context given to init(Context) and hands out the managers, whose requests all
 * answer with a "not available" failure.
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
