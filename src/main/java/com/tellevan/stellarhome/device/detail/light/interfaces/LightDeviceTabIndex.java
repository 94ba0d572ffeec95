/*
 * Shared constants for the light detail screen. The tab indexes choose which page is shown. The
 * string keys name light operations and states, and each key's value equals its own name.
 */
package com.tellevan.stellarhome.device.detail.light.interfaces;

public interface LightDeviceTabIndex {
    /**
     * TAB_NONE means no page is shown yet, so no page maps to it.
     */
    int TAB_NONE = 0;
    int TAB_POWER = 1;
    int TAB_BRIGHTNESS = 2;
    int TAB_COLOR = 3;
    int TAB_STREAMER = 4;
    int TAB_COUNTDOWN = 5;
    int TAB_PRESET = 6;
    int TAB_MONITOR = 7;

    String TurnOnOffBLELight = "TurnOnOffBLELight";
    String TurnOnOffMeshLight = "TurnOnOffMeshLight";
    String meshLight_or_wifiLight = "meshLight_or_wifiLight";
    String bleLight_bluetooth_not_enable = "bleLight_bluetooth_not_enable";
    String bleLight_direct_is_connectting = "bleLight_direct_is_connectting";
    String bleLight_direct_failed_connected = "bleLight_direct_failed_connected";
    String bleLight_turnOn_status = "bleLight_turnOn_status";
    String bleLight_turnOff_status = "bleLight_turnOff_status";
    String Retry = "Retry";
}
