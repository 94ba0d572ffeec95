/*
 * String keys for passing values between screens through Intent extras. A receiver finds a value
 * only if it reads it with the same constant the sender used, and the match is case-sensitive, so
 * changing a value here changes both sides at once.
 */
package com.tellevan.stellarhome.constant;

public class IntentExtraKey {
    public static final String ROOM_ID = "room";
    public static final String SCENE_ID = "sceneId";
    public static final String DEVICE_SET = "deviceSet";
    public static final String DEVICE_SN = "deviceSn";
    public static final String OPERATIONTYPE ="OPERATIONTYPE";

    /**
     * Unlike most keys, this one and the next are not final, so any assignment at runtime changes
     * the key for every later sender and receiver.
     */
    public static String CHECKEDSCENEID ="CHECKEDSCENEID";
    public static String GROUPDEVICECALLBACK="GROUPDEVICECALLBACK";
    public static final String ADDOPERATION = "ADDOPERATION";
    public static final String TRAITS = "traits";
    public static final String GATEWAY_SN = "gatewaySn";
    public static final String SMART_ID = "smartId";
    public static final String LIGHT_SN = "lightSn";
    public static final String BRIGHTNESS = "brightness";
    public static final String PANEL_BUTTON_ID = "PanelButtonId";
    public static final String PANEL_BUTTON_ROOMTYPE = "PANEL_BUTTON_ROOMTYPE";
    public static final String ROOMTYPE = "ROOMTYPE";
    public static final String REFRESHDEVICES="REFRESHDEVICES";
    public static final String VOLICE_TITLE="voliceTitle";
    public static final String MESHUPGRADEPROGRESS="MESHUPGRADEPROGRESS";


    public static final String PANEL_BTN_INDEX = "panelBtnIndex";
    public static final String CALLBACK = "CallBack";


    public static final String RADARLOCATIONINFO = "radarLocationInfo";
    public static final String RADARVITALSIGNS = "radarVitalSigns";

    /**
     * These two keys differ from their names in case only for Tag, whose value is lowercase "tag".
     */
    public static final String Posi="Posi";
    public static final String Tag ="tag";


    public static final String DEVICES = "devices";


    public static final String GROUP_ID="groupId";//跳转传递值

    public static final String lATESTSWVERSION ="latestSwVersion";//latestSwVersion
    public static final String UPGRADEPROGRESS ="upgradeProgress";
    public static final String SWVERSION ="swVersion";
    public static final String MODE_KEY = "mode_key";
    /**
     * An int rather than a key string; it is the only member of this class that is not a String.
     */
    public static final int code =-1;
    public static final String FWTYPE ="fwType";


}
