/*
 * Holds a light's reported state: power, brightness, colour, colour temperature, scene, mode,
 * radar positions and upgrade progress. Power is kept twice, in onOff and onoff. Both setOnOff
 * overloads and powerChanged write both fields, while setOnoff writes only onoff. isPowerOn treats
 * the light as on if either field says "on".
 */
package com.tellevan.stellarhome.data.light;

import android.graphics.Color;

import com.tellevan.stellarhome.data.DeviceStatus;

import java.util.List;

import org.json.JSONObject;

public class LightStatus extends DeviceStatus {
    private String onOff;
    private String onoff;
    private int brightness;//亮度
    private LightColor color;//颜色(RGBW合并成一个字段)
    private int cct;//色温
    private int scene;//场景（SCENE模式下返回）
    private String currentMode;// 模式 "CCT":"自然光",SCENE":"场景"COLOR_WITH_WHITE":"调色"，"colorRGB":"情境"
    private List<RadarVo> radarLocationInfo;
    private int upgradeProgress;
    private int mode;

    public LightStatus(JSONObject jsonObject) {
        super(jsonObject);
    }

    public LightStatus(String name) {
        super(name);
    }

    /**
     * Default state for a light with no reported status yet: off, brightness 50, white, cct 0,
     * scene and mode -1, current mode "color", and offline.
     */
    public LightStatus(LightDevice lightDevice) {
        super(lightDevice.getSn());
        // 默认状态
        onOff = "off";
        onoff = "off";
        brightness = 50;
        color = new LightColor(255,255,255);
        cct = 0;
        scene = -1;
        mode = -1;
        currentMode = "color";
        upgradeProgress = 0;
        setOnline(false);
    }
    public void powerChanged(boolean isOn) {
        onOff = isOn ? "on" : "off";
        onoff = isOn ? "on" : "off";;
    }


    /**
     * Clamps only the low end, so a stored 0 or -5 reads as 1 while 80 reads as 80; setBrightness
     * stores the raw value.
     */
    public int getBrightness() {
        if (brightness<1) {
            return 1;
        }else {
            return brightness;
        }
    }

    public int getColor() {
        // With no colour set, falls back to opaque white, ARGB 255, 255, 255, 255.
        return color != null ? color.getColor() : Color.argb(255, 255, 255, 255);
    }

    public LightColor getLightColor() {
        return color;
    }

    public int getCct() {
        return cct;
    }

    public int getScene() {
        return scene;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
        this.onoff = onOff;
    }

    public void setOnOff(boolean isOn) {
        this.onOff = isOn ? "on" : "off";
        this.onoff = isOn ? "on" : "off";;
    }


    public void setRadarLocationInfo(List<RadarVo> radarLocationInfo) {
        this.radarLocationInfo = radarLocationInfo;
    }

    public List<RadarVo> getRadarLocationInfo() {
        return radarLocationInfo;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setLightColor(LightColor color) {
        this.color = color;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    /**
     * Sets only onoff and leaves onOff as it was, unlike setOnOff.
     */
    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public String getOnOff() {
        return onOff;
    }

    public String getOnoff() {
        return onoff;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
    /**
     * Null fields are first replaced in place with "off". An onoff of "on" returns true at once;
     * otherwise onOff decides, so onoff "off" with onOff "on" still gives true.
     */
    public boolean isPowerOn() {
        //两个数据一个有值，取有值的一个
        if (onOff == null) {
            onOff = "off";
            
        }
        if (onoff == null) {
            onoff = "off";
        }
        boolean isHasOn =  onOff.equals("on");
        boolean isOnoff =  onoff.equals("on");
        if (isOnoff) {
            return isOnoff;
        }else {
            return  isHasOn;
        }
    }
}
