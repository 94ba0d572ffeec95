/*
 * String constants naming device types, link modes and device traits. The nested classes only
 * group the values and hold no state.
 */
package com.tellevan.stellarhome.device.adddevice.data;

public class DeviceType {

    public static final String TYPE_LIGHT = "light";
    public static final String TYPE_PANEL = "panel";
    /**
     * The gateway type's value is "hub", not "gateway", so comparisons must use this constant
     * rather than a literal guessed from its name.
     */
    public static final String TYPE_GATEWAY = "hub";
    public static final String MainLight = "mainLight";




    /**
     * Link mode values are plain strings, so a mode string that differs in case or spelling
     * matches none of them.
     */
    public static class LinkMode {
        public static final String LOCALLY = "locally";
        public static final String DIRECTLY = "directly";
        public static final String NEED_GATEWAY = "needGateway";
    }

    /**
     * Each trait field is named exactly like its string value, in lower camel case.
     */
    public static class DeviceTraits {

        public static final String brightness = "brightness";
        public static final String colorTemperature = "colorTemperature";
        public static final String onOff = "onOff";
        public static final String internalScene = "internalScene";
        public static final String color = "color";

        public static final String buttonAction = "buttonAction";
        public static final String decreaseBrightness = "decreaseBrightness";
        public static final String increaseBrightness = "increaseBrightness";
        public static final String decreaseColorTemperature = "decreaseColorTemperature";
        public static final String increaseColorTemperature = "increaseColorTemperature";
        public static final String execute = "execute";
        public static final String discover = "discover";
        public static final String room = "room";


    }
}
