/*
 * Plain data holder extending BaseJsonData for a brightness, an interval and a LightColor, with
 * getters and setters that store and return values without any checks.
 */
package com.tellevan.stellarhome.manager;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.data.light.LightColor;

public class stateMapDetails extends BaseJsonData{
    private int brightness;
    private int interval;
    private LightColor color;

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getInterval() {
        return interval;
    }

    public LightColor getColor() {
        return color;
    }
}
