/*
 * Static helpers that build device and room actions from execution objects and read back what an
 * action's executions command. The builders wrap one or more executions into a DeviceAction or
 * RoomAction with a group id; several of them pair a color or brightness execution with an added
 * on execution. createDeviceActionByLightDevice turns a light's current status into such an
 * action. The readers take the command name and parameter value from the first execution
 * (getCommandType, getCommandContent) or from all executions (getParamsFromAction), and
 * isRejectByCommandFilter compares two actions by those values. mergDevicesSameCommand rewrites
 * group ids so that device actions with matching commands and parameters share one group.
 */
package com.tellevan.stellarhome.util;

import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.InternalSceneExecution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.LightInternalModeExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.LightStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtil {

    /**
     * define which action should reject
     *
     * @return true : action should be rejected by the grouping command otherAction
     */

    public static boolean isRejectByCommandFilter(Action action, Action otherAction) {

        // getCommandType returns null for any command outside onOff, brightness, color and
        // colorTemperature, and a switch on a null String throws NullPointerException. So
        // otherAction's first execution must carry one of those four commands, while action may
        // carry any command.
        switch (getCommandType(otherAction)) {
            case "onOff": {
                String otherContent = getCommandContent(otherAction);
                String content = getCommandContent(action);
                // When the other action's value is "on", this rejects only an action whose own
                // value is off, on or autoOnOff. For any other value of the other action it always
                // rejects. Example: other "on" and this brightness "50" gives false, while other
                // "off" gives true for any action.
                return "off".equals(otherContent) || "autoOnOff".equals(otherContent) || !"on".equals(otherContent)
                        || "off".equals(content) || "on".equals(content) || "autoOnOff".equals(content);
            }

            case "brightness": {
                String type = getCommandType(action);
                String content = getCommandContent(action);
                // Brightness is kept alongside a color or color-temperature change and an explicit
                // on command; anything else, including a second brightness or an off, is rejected.
                if ("color".equals(type)
                        || "colorTemperature".equals(type))
                    return false;

                else if ("on".equals(content))
                    return false;
                else return true;
            }

            case "color": {
                String type = getCommandType(action);
                String content = getCommandContent(action);
                // A color only coexists with a brightness or an on command, so a second color or a
                // color temperature is rejected.
                if ("brightness".equals(type))
                    return false;
                else if ("on".equals(content))
                    return false;
                else return true;
            }

            case "colorTemperature": {
                String type = getCommandType(action);
                String content = getCommandContent(action);
                // Same rule as the color case: only a brightness or an on command is kept.
                if ("brightness".equals(type))
                    return false;
                else if ("on".equals(content))
                    return false;
                else return true;
            }

            default:
                break;
        }

        return false;
    }

    /**
     * @return the command type of the first execution of the action
     */

    public static String getCommandType(Action action) {
        // Stays null when the first execution's command is none of the four names matched below.
        String commandType = null;

        Execution execution = null;

        // Only the first execution counts, and an empty execution list throws
        // IndexOutOfBoundsException, so callers must pass actions with at least one execution.
        if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);

        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        }


        switch (execution.getCommand()) {
            case "onOff":
                commandType = "onOff";
                break;
            case "brightness":
                commandType = "brightness";
                break;
            case "color":
                commandType = "color";
                break;
            case "colorTemperature":
                commandType = "colorTemperature";
                break;
            default:
                break;
        }

        return commandType;
    }

    /**
     * Returns the parameter of the first execution as text: the onOff value, the brightness, the
     * color object's JSON text or the cct value. Any other command gives an empty string. For
     * onOff, brightness and cct, a JSONException is printed and null is returned.
     */
    public static String getCommandContent(Action action) {

        Execution execution = null;

        if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);

        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        }

        String command = execution.getCommand();

        if ("onOff".equals(command)) {
            String onOff = null;
            try {
                onOff = execution.getParams().get("onOff").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return onOff;
        }
        if ("brightness".equals(command)) {
            String brightness = null;
            try {
                brightness = execution.getParams().get("brightness").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return brightness;
        }
        if ("color".equals(command)) {
            JSONObject color = null;
            try {
                // The color parameter is read as a nested JSON object with integer r, g and b
                // entries, and the whole object's text is returned rather than a single value.
                color = (JSONObject) execution.getParams().get("color");
                int rColor;
                int gColor;
                int bColor;
                rColor = (Integer) color.get("r");
                gColor = (Integer) color.get("g");
                bColor = (Integer) color.get("b");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return color.toString();
        }
        if ("colorTemperature".equals(command)) {
            String cct = null;
            try {
                cct = execution.getParams().get("cct").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return cct;
        }
        return "";
    }

    /**
     * Puts the given execution first and appends an on execution, so the list both sets the color
     * and carries an on command.
     */
    public static List<Execution> createDeviceColorExecution(Execution colorExecution) {
        List<Execution> executions = new ArrayList<Execution>();
        executions.add(colorExecution);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executions.add(onOffExecution);
        return executions;
    }

    /**
     * Same pairing as the color variant: the given execution first, then an on execution.
     */
    public static List<Execution> createDeviceBrihtnessExecution(Execution brightness) {
        List<Execution> executions = new ArrayList<Execution>();
        executions.add(brightness);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executions.add(onOffExecution);
        return executions;
    }

    /**
     * Wraps the given execution alone in a new list, whatever its command, with no on execution
     * added.
     */
    public static List<Execution> createDeviceOnOrOfExecution(Execution brightness) {
        List<Execution> executions = new ArrayList<Execution>();
        executions.add(brightness);
        return executions;
    }

    /**
     * 创建灯控命令行为
     *
     * @param on_off on or off
     * @return 创建灯控命令行为
     */

    public static List<Execution> createDeviceOnOrOfExecution(String on_off) {
        // The string is passed unchanged to setOnOff, for example "on" or "off".
        List<Execution> executions = new ArrayList<>();
        OnOffExecution mOnOffExecution = new OnOffExecution();
        mOnOffExecution.setOnOff(on_off);
        executions.add(mOnOffExecution);
        return executions;
    }

    /**
     * Adds a single execution to a DeviceAction built from the device id. Unlike the list-based
     * builders further down, it assigns no random id.
     */
    public static DeviceAction createDeviceOnOffExecution(String deviceId, Execution execution, int groupId) {

        DeviceAction deviceAction = new DeviceAction(deviceId);
        deviceAction.addExecution(execution);
        deviceAction.setGroupId(groupId);
        return deviceAction;
    }

    /**
     * 创建灯控命令行为
     *
     * @param deviceId deviceId
     * @param on_off   on_off
     * @param groupId  groupId
     * @return 创建灯控命令行为
     */
    public static DeviceAction createDeviceOnOffExecution(String deviceId, String on_off, int groupId) {
        // As in the overload above, exactly one on/off execution is added and no id is set here.
        DeviceAction deviceAction = new DeviceAction(deviceId);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff(on_off);
        deviceAction.addExecution(onOffExecution);
        deviceAction.setGroupId(groupId);
        return deviceAction;
    }

    public static DeviceAction createDeviceActionByLightDevice(LightDevice lightDevice) {


        // Builds one device action in group 0 from the light's status: an off action when the
        // power is down, otherwise executions chosen by the current mode.
        LightStatus deviceStatus = lightDevice.getDeviceStatus();

        boolean powerOn = deviceStatus.isPowerOn();

        DeviceAction action = null;

        if (powerOn) {

            List<Execution> executions = new ArrayList<>();

            String currentMode = deviceStatus.getCurrentMode();

            // A null mode throws NullPointerException in this switch. An unrecognised mode leaves
            // the list empty, so the action carries no executions.
            switch (currentMode) {

                case "color":
                    // The color and cct modes rebuild power, brightness and the color value, in
                    // that order. The brightness comes from the device object, not from its
                    // status.
                    executions.add(new OnOffExecution(true));
                    executions.add(new LightBrightnessExecution(lightDevice.getBrightness()));
                    executions.add(new ColorRGBExecution(deviceStatus.getColor()));

                    break;

                case "cct":
                    executions.add(new OnOffExecution(true));
                    executions.add(new LightBrightnessExecution(lightDevice.getBrightness()));
                    executions.add(new ColorCCTExecution(deviceStatus.getColor()));

                    break;

                case "mode":
                    // Mode and scene states send only the internal mode or scene, with no on or
                    // brightness execution.
                    executions.add(new LightInternalModeExecution(deviceStatus.getMode()));

                    break;
                case "scene":
                    executions.add(new InternalSceneExecution(deviceStatus.getScene()));
                    break;

                default:
                    break;

            }

            // createDeviceColorAction supplies a fresh random id along with group 0.
            action = createDeviceColorAction(lightDevice.getSn(), executions, 0);

        } else {
            // A powered-off light yields a single off execution, and this builder sets no id.
            action = createDeviceOnOffExecution(lightDevice.getSn(), "off", 0);


        }

        return action;
    }

    public static DeviceAction createDeviceBrihtnessAction(String deviceId, List<Execution> brightness, int groupId) {
        // Works like createDeviceColorAction: it passes the caller's list to setExecution and
        // assigns a random UUID id and the group.
        DeviceAction deviceAction = new DeviceAction();
        deviceAction.setDevice(deviceId);
        deviceAction.setExecution(brightness);//亮度设置可能与开关执行项绑定
        // A new random UUID is drawn on each call, so two actions built from the same inputs still
        // differ by id.
        deviceAction.setId(UUID.randomUUID().toString());
        deviceAction.setGroupId(groupId);
        return deviceAction;
    }

    public static DeviceAction createDeviceColorAction(String deviceId, List<Execution> executionList, int groupId) {
        DeviceAction deviceAction = new DeviceAction();
        deviceAction.setDevice(deviceId);
        deviceAction.setExecution(executionList);
        deviceAction.setId(UUID.randomUUID().toString());
        deviceAction.setGroupId(groupId);
        return deviceAction;
    }

    /**
     * Builds a room-wide action whose list holds the given execution followed by an on execution,
     * with a random id and the given group.
     */
    public static RoomAction createRoomBrihtnessExecution(int roomid, Execution brightness, int groupId) {
        List<Execution> executions = new ArrayList<Execution>();
        executions.add(brightness);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executions.add(onOffExecution);
        RoomAction roomAction = new RoomAction(roomid);

        roomAction.setExecution(executions);

        roomAction.setId(UUID.randomUUID().toString());
        roomAction.setGroupId(groupId);
        return roomAction;
    }

    /**
     * Same structure as createRoomBrihtnessExecution. Any execution is accepted, and an on
     * execution is appended after it.
     */
    public static RoomAction createRoomColorExecution(int roomid, Execution brightness, int groupId) {
        List<Execution> executions = new ArrayList<Execution>();
        executions.add(brightness);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executions.add(onOffExecution);
        RoomAction roomAction = new RoomAction(roomid);

        roomAction.setExecution(executions);

        roomAction.setId(UUID.randomUUID().toString());
        roomAction.setGroupId(groupId);
        return roomAction;
    }

    public static RoomAction createRoomOnOffExecution(int roomid, Execution onOff, int groupId) {

        // Both room on/off builders add exactly one execution and set no id, like the device
        // on/off builders.
        RoomAction roomAction = new RoomAction(roomid);
        roomAction.addExecution(onOff);
        roomAction.setGroupId(groupId);
        return roomAction;
    }

    public static RoomAction createRoomOnOffExecution(int roomid, String on_off, int groupId) {

        RoomAction roomAction = new RoomAction(roomid);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff(on_off);
        roomAction.addExecution(onOffExecution);
        roomAction.setGroupId(groupId);
        return roomAction;
    }

    /**
     * Mutates the list in place and returns the same instance. Each action takes the group id of
     * the last action in the list with the same commands and parameter set, itself included. Example: A(group
     * 1, [on, 50]) and B(group 2, [50, on]) both end in group 2.
     */
    public static List<DeviceAction> mergDevicesSameCommand(List<DeviceAction> list) {
        // Actions are handled in list order, and group ids are changed on the shared objects, so
        // each reassignment is already visible when later actions are compared.
        for (DeviceAction deviceAction : list) {
            onCombineActionByExecution(deviceAction, list);
        }
        return list;
    }

    private static DeviceAction onCombineActionByExecution(Action action1, List<DeviceAction> actionList) {
        // Compares action1 with every entry, itself included, and overwrites its group id on each
        // match, so the last matching entry in list order decides. Both the command names and the
        // parameter values must match by isListEqual. action1 is cast to DeviceAction.
        List<String> action1Params = getParamsFromAction(action1);
        for (DeviceAction action : actionList) {
            if (isListEqual(action1Params, getParamsFromAction(action))
                    && isListEqual(getCommandsFromAction((DeviceAction) action1), getCommandsFromAction(action))) {
                ((DeviceAction) action1).setGroupId(action.getGroupId());
            }
        }
        return (DeviceAction) action1;
    }

    private static List<String> getCommandsFromAction(DeviceAction action) {
        // Collects the command name of every execution in list order, keeping duplicates.
        List<String> commands = new ArrayList<>();
        for (Execution execution : action.getExecutionList()) {
            commands.add(execution.getCommand());
        }
        return commands;
    }


    public static List<String> getParamsFromAction(Action action) {
        // A null action gives null, not an empty list.
        if (action == null) {
            return null;
        }

        List<Execution> executionList = null;
        if (action instanceof DeviceAction) {
            executionList = ((DeviceAction) action).getExecutionList();
        } else if (action instanceof RoomAction) {
            executionList = ((RoomAction) action).getExecutionList();
        } else if (action instanceof SceneAction) {
            executionList = ((SceneAction) action).getExecutionList();
        }
        // An unknown action type, an empty list, null executions or commands, and unrecognised
        // commands all add nothing, so the result may be empty. A JSONException is printed, and
        // that execution contributes no value.
        List<String> params = new ArrayList<>();

        if (executionList != null && executionList.size() > 0) {
            for (Execution execution : executionList) {
                if (execution != null && execution.getCommand() != null) {
                    String key = execution.getCommand();

                    switch (key) {
                        case "onOff":
                            try {
                                params.add(execution.getParams().get("onOff").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "brightness":
                            try {
                                params.add(execution.getParams().get("brightness").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "color":
                            try {
                                params.add(execution.getParams().get("color").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "colorTemperature":
                            try {
                                params.add(execution.getParams().get("cct").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        return params;
    }

    private static boolean isListEqual(List<String> s1, List<String> s2) {
        // Set-like comparison that ignores order and repeat counts. For example, [on, 50] equals
        // [50, on] and also [on, 50, 50]. Both lists must be non-null.
        boolean check1 = s1.containsAll(s2), check2 = s2.containsAll(s1);
        return check1 && check2;
    }
}
