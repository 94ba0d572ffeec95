/*
 * Stand-in for the voice-platform DCA SDK's device manager (vendor SDK, not available): every
 * request answers its listener with a "not available" failure.
 */
package com.quavador.dca.device;

import com.quavador.dca.DcaCall;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;

public class DeviceManager {

    public DcaCall forceBindDevice(DeviceBean device, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall unbindDevice(String deviceId, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }
}
