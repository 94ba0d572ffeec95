/*
 * Stand-in for the voice-platform DCA SDK's device manager (vendor SDK, not available).
 * forceBindDevice binds the device (by its name) to the platform user AccountManager has linked,
 * taking it from any user it was bound to, and answers 200 with {"deviceName","userId"}; with no
 * linked user it answers 401. unbindDevice answers with a "not available" failure.
 */
package com.quavador.dca.device;

import com.quavador.dca.DcaCall;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager {
    // device name -> platform user id
    private final Map<String, String> mBindings = new ConcurrentHashMap<>();

    public DcaCall forceBindDevice(DeviceBean device, DcaListener listener) {
        String userId = AccountManager.getInstance().getUserId();
        String deviceName = device.getDeviceName();
        if (userId == null || deviceName == null) {
            return DcaSdk.answer(listener, 401, "{\"error\":\"no account linked\"}");
        }
        mBindings.put(deviceName, userId);
        JSONObject body = new JSONObject();
        try {
            body.put("deviceName", deviceName).put("userId", userId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return DcaSdk.answer(listener, 200, body.toString());
    }

    /** The platform user the device is bound to, or null. */
    public String boundUser(String deviceName) {
        return mBindings.get(deviceName);
    }

    public DcaCall unbindDevice(String deviceId, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }
}
