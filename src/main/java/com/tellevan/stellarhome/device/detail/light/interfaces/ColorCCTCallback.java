/*
 * Listener contract for a changed color-temperature value, passed as an int.
 */
package com.tellevan.stellarhome.device.detail.light.interfaces;

public interface ColorCCTCallback {
    void onColorCCTChanged(int CCT);
}
