/*
 * Receives the color-temperature value picked on the BLE palette screen.
 */
package com.tellevan.stellarhome.device.detail.light.interfaces;

public interface ColorBLECCTCallback {
    void onColorBLECCTChanged(int CCT);
}
