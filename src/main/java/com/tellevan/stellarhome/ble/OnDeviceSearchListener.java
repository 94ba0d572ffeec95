/*
 * Callbacks for each BLE light device found and for the search timing out.
 */
package com.tellevan.stellarhome.ble;

public interface OnDeviceSearchListener {
    void onDeviceFound(BLELightDevice bleLightDevice);

    void onDiscoveryOutTime();
}
