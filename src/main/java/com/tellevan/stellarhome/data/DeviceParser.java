package com.tellevan.stellarhome.data;

import com.tellevan.stellarhome.ble.BLELightDevice;

import org.json.JSONObject;

/**
 * Builds a device from the description file of one firmware version
 * (devices_json/fwType/hwVersion/swVersion.json).
 */
public class DeviceParser {

    /**
     * A "ble" connection always gives a BLELightDevice; any other connection is built from the
     * file's type and remoteType, as TellevanDevice.Creator does. The connection and fwType are
     * stored on the device. Null input, or a type the creator does not know, gives null.
     */
    public static TellevanDevice parserJsonByVersionObject(String connection, int fwType, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        TellevanDevice device;
        if ("ble".equals(connection)) {
            device = new BLELightDevice(jsonObject);
        } else {
            device = new TellevanDevice.Creator().createInstance(jsonObject);
        }

        if (device != null) {
            device.setConnection(connection);
            device.setFwType(fwType);
        }
        return device;
    }
}
