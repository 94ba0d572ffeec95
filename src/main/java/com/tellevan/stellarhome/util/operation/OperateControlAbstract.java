/*
 * Static helpers that turn the result intents of the room, device and scene pickers into calls on
 * a RoomOrDevicesLogicCallback. Other helpers read colour, brightness and on/off choices out of
 * bundles. The dispatcher first branches on the intent's type extra, then on the request code of
 * the operation, so one request code maps to either a room method or a devices method. Both list
 * builders put the requested execution first and then an OnOffExecution set to on.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.constant.interfaces.OnOffEnum;
import com.tellevan.stellarhome.constant.interfaces.RoomOrDevicesLogicCallback;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;

import java.util.ArrayList;
import java.util.List;

public class OperateControlAbstract {

    /**
     * A null intent, an unknown type or an unlisted request code does nothing. For example, type 1
     * with roomId 7 and request code 20 calls roomBrightness(7), and type 2 with request code 50
     * calls devicesOnOff("on"). A missing roomId arrives as -1 and is passed through.
     */
    public static void RoomOrDevicesForColorBrightness(Intent data, int requestCode, RoomOrDevicesLogicCallback roomOrDevicesCallback) {
        if (null != data) {
            //接收选中返回的值
            int itemType = data.getIntExtra("type", -1);

            switch (itemType) {
                // The scene branch ignores requestCode entirely.
                case 3: // 选场景 3
                    String sceneId = data.getStringExtra(IntentExtraKey.CHECKEDSCENEID);
                    roomOrDevicesCallback.scene(sceneId);
                    break;
                case 1: // 选房间 1
                    int roomId = data.getIntExtra("roomId", -1);
                    switch (requestCode) {
                        case 10: // 颜色 10
                            roomOrDevicesCallback.roomColor(roomId);
                            break;
                        case 20: // 亮度 20
                            roomOrDevicesCallback.roomBrightness(roomId);
                            break;
                        case 50://开 50
                            roomOrDevicesCallback.roomOnOff(roomId, "on");
                            break;
                        case 40://关 40
                            roomOrDevicesCallback.roomOnOff(roomId, "off");
                            break;
                        case 60: // 工学模式 60
                            roomOrDevicesCallback.roomOnOff(roomId, "autoOnOff");
                            break;
                        // A room change is dropped when position is missing (-1); the devices
                        // branch below passes -1 on instead.
                        case 70: // 内容跳转 70
                            int posi = data.getIntExtra("position", -1);
                            if (posi != -1) {
                                roomOrDevicesCallback.roomChange(roomId, posi);
                            }
                            break;
                    }
                    break;
                case 2: // 选单灯 2
                    switch (requestCode) {
                        case 10:
                            roomOrDevicesCallback.devicesColor();
                            break;
                        case 20:
                            roomOrDevicesCallback.devicesBrightness();
                            break;
                        case 50:
                            roomOrDevicesCallback.devicesOnOff("on");
                            break;
                        case 40:
                            roomOrDevicesCallback.devicesOnOff("off");
                            break;
                        case 60:
                            roomOrDevicesCallback.devicesOnOff("autoOnOff");
                            break;
                        case 70:
                            int posi = data.getIntExtra("position", -1);
                            roomOrDevicesCallback.devicesChange(posi);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Expects an int array in the makeExecutionBundle bundle, with the mode at index 0 and the
     * colour value at index 1. A missing array or any mode other than 0 or 1 returns null; for
     * example, {1, c} yields ColorCCTExecution(c).
     */
    public static Execution makeExecution(Intent data) {
        // 颜色
        Bundle bundle = data.getBundleExtra("makeExecutionBundle");
        int[] colorArray = bundle.getIntArray("makeExecution");
        if (colorArray == null) {
            return null;
        }
        // Checked before the switch so that the switch always assigns execution.
        if (colorArray[0] != 0 && colorArray[0] != 1) {
            return null;
        }
        Execution execution = null;

        switch (colorArray[0]) {
            case 0: // 彩0+RGB,冷暖1+CCT
                execution = makeRGBExecution(colorArray[1]);
                break;
            case 1:
                execution = makeCCTExecution(colorArray[1]);
                break;
        }
        return execution;
    }

    public static int getBrightness(Intent data) {
        // 亮度
        Bundle bundle = data.getBundleExtra("makeBrightnessBundle");
        // Bundle.getInt returns 0 when the key is absent.
        return bundle.getInt("makeBrightness");
    }

    public static OnOffEnum getOnOffEnum(Intent data) {
        // 开关
        Bundle bundle = data.getBundleExtra("makeOnOffEnumBundle");
        // Returns null when the key is absent; the cast throws if the stored value is not an
        // OnOffEnum.
        return (OnOffEnum) bundle.getSerializable("makeOnOffEnum");
    }

    private static Execution makeCCTExecution(int color) { // CCT
        return new ColorCCTExecution(color);
    }

    private static Execution makeRGBExecution(int color) { // RGB
        return new ColorRGBExecution(color);
    }

    /**
     * Brightness comes first and on second; callers receive the list in that order.
     */
    public static List<Execution> createDeviceBrihtnessExecution(int degree) {
        List<Execution> executions = new ArrayList<>();
        LightBrightnessExecution brightnessExecution = new LightBrightnessExecution(degree);
        executions.add(brightnessExecution);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executions.add(onOffExecution);
        return executions;
    }

    public static List<Execution> createDeviceColorExecution(Execution execution) {
        List<Execution> executions = new ArrayList<>();
        // The given execution is added as is, even when makeExecution returned null.
        executions.add(execution);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executions.add(onOffExecution);
        return executions;
    }
}
