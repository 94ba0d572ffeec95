/*
 * Listener contract for a changed color, passed as one int.
 */
package com.tellevan.stellarhome.device.detail.light.interfaces;

public interface ColorRGBCallback {
    void onColorRGBChanged(int color);
}
