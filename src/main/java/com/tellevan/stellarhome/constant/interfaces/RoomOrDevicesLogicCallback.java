/*
 * Callback for scene, room and device actions, split into room-level and device-level handlers.
 */
package com.tellevan.stellarhome.constant.interfaces;

/**
 * @desc 房间/设备等逻辑的的回调
 */
public interface RoomOrDevicesLogicCallback {
    void scene(String sceneId);

    void roomOnOff(int roomId, String onOff);

    void roomColor(int colorTemperature);

    void roomBrightness(int brightness);

    void devicesColor();

    void devicesOnOff(String onOff);

    void devicesBrightness();


    /**
     * Room changes carry a room type and a change value, while devicesChange carries only the
     * change.
     */
    void roomChange(int myRommType,int change);

    void devicesChange(int change);
}
