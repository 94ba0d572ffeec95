/*
 * Callback for dialog actions on a light: colour, brightness, on, off, automatic switching and
 * changing the target.
 */
package com.tellevan.stellarhome.constant.interfaces;

import com.tellevan.stellarhome.data.action.execution.Execution;

/**
 * 调节色温、亮度、开关时使用
 */
public interface DialogCallback {
    /**
     * Passes colour as an Execution together with a brightness value.
     */
    void adjustLightColor(Execution execution, int brightness);
    void adjustLightBrightness(int brightness, int type);
    void turnOffLight();
    void turnOnLight();
    void setLightAutoOnOff();
    void setChangeLightsOrRooms();

}
