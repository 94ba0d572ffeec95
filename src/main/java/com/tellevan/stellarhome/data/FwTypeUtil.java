package com.tellevan.stellarhome.data;

import com.tellevan.stellarhome.R;

/**
 * Maps a firmware type (fwtype of the device type list) to its icons. Pictures come from the assets
 * host, next to the device description files: devices_json/fwType/imgs/normal.png and large.png.
 */
public class FwTypeUtil {

    private static final String PNG_URL = "https://assets.smarthome.example/devices_json/%s/imgs/%s.png";

    // fwtypes of res/raw/devicetype
    private static final int PANEL_FOUR_KEYS = 1;
    private static final int PANEL_TWO_KEYS = 2;
    private static final int MESH_COLOR_BULB = 3;
    private static final int MESH_CCT_DOWNLIGHT = 4;
    private static final int WIFI_COLOR_STRIP = 5;
    private static final int WIFI_MAIN_LIGHT = 6;
    private static final int BLE_DESK_LAMP = 7;
    private static final int GATEWAY = 24321;

    /**
     * Built-in icon: gateway, panel and desk lamp have their own, every other type shows the light
     * icon.
     */
    public static int getDrawableResByFwType(int fwType) {
        switch (fwType) {
            case GATEWAY:
                return R.mipmap.device_gateway;
            case PANEL_FOUR_KEYS:
            case PANEL_TWO_KEYS:
                return R.mipmap.device_panel;
            case BLE_DESK_LAMP:
                return R.drawable.taidengs2;
            default:
                return R.mipmap.device_light;
        }
    }

    /**
     * For example 3 gives ".../devices_json/3/imgs/normal.png".
     */
    public static String getNormalPngUrlByfwType(int fwType) {
        return String.format(PNG_URL, fwType, "normal");
    }

    /**
     * The large picture shown on the add-device notice pages.
     */
    public static String getLargePngUrlByfwType(Integer fwType) {
        return String.format(PNG_URL, fwType, "large");
    }

    /**
     * Only the colour (RGB) lights are full colour; the others change white temperature only.
     */
    public static boolean isFullColor(int fwType) {
        return fwType == MESH_COLOR_BULB || fwType == WIFI_COLOR_STRIP;
    }
}
