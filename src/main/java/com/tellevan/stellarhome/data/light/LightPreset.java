/*
 * Holder for a light preset: a light value, an icon string, a cct value, an enabled flag and a
 * mode string, each with a getter and setter. It declares no constructor, so its fields start at
 * 0, null and false until the setters run.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

public class LightPreset extends BaseJsonData {
    private int lightValue;
    private String icon;
    private int cctValue;
    private boolean isEnabled;
    private String mode;

    public void setLightValue(int lightValue) {
        this.lightValue = lightValue;
    }

    public int getLightValue() {
        return lightValue;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setCctValue(int cctValue) {
        this.cctValue = cctValue;
    }

    public int getCctValue() {
        return cctValue;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
