/*
 * Turns a JSON object made of a command and optional params into the matching Execution subclass.
 * The command string picks the class, and the params object is handed to that class's constructor,
 * which does the field parsing.
 */
package com.tellevan.stellarhome.http;

import com.tellevan.stellarhome.data.action.execution.ButtonActionExecution;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.DecreaseBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.DecreaseColorTemperatureExecution;
import com.tellevan.stellarhome.data.action.execution.DiscoverExecution;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.IncreaseBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.IncreaseColorTemperatureExecution;
import com.tellevan.stellarhome.data.action.execution.InternalSceneExecution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.action.execution.PanelExcuteExecution;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecutionParser {

    public static Execution getExecution(JSONObject jsonObject) {
        try {
            // A missing command key throws JSONException, which is caught below, so the method
            // returns null instead of failing.
            String command = jsonObject.getString("command");
            // optJSONObject yields null when params is absent or is not an object, and that null
            // is passed to the constructor unchanged.
            JSONObject params = jsonObject.optJSONObject("params");
            if (command != null) {
                return createExecution(command, params);
            }
        } catch (JSONException e) {
            // The exception is only printed, so the caller sees null, just as for an unknown
            // command.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Matching is exact and case-sensitive. Example: command onOff with a params object gives an
     * OnOffExecution built from that object, while an unknown command such as dim gives null.
     */
    private static Execution createExecution(String command, JSONObject data) {
        Execution execution = null;
        if ("color".equals(command)) {
            execution = new ColorRGBExecution(data);
        } else if ("onOff".equals(command)) {
            execution = new OnOffExecution(data);
        } else if ("brightness".equals(command)) {
            execution = new LightBrightnessExecution(data);
        } else if ("colorTemperature".equals(command)) {
            execution = new ColorCCTExecution(data);
        } else if ("execute".equals(command)) {
            // The command execute maps to PanelExcuteExecution.
            execution = new PanelExcuteExecution(data);
        } else if ("buttonAction".equals(command)) {
            execution = new ButtonActionExecution(data);
        } else if ("increaseBrightness".equals(command)) {
            execution = new IncreaseBrightnessExecution(data);
        } else if ("decreaseBrightness".equals(command)) {
            execution = new DecreaseBrightnessExecution(data);
        } else if ("increaseColorTemperature".equals(command)) {
            execution = new IncreaseColorTemperatureExecution(data);
        } else if ("decreaseColorTemperature".equals(command)) {
            execution = new DecreaseColorTemperatureExecution(data);
        } else if ("discover".equals(command)) {
            execution = new DiscoverExecution(data);
        } else if ("internalScene".equals(command)) {
            execution = new InternalSceneExecution(data);
        }
        // Stays null for any command not listed above, and getExecution hands that null back.
        return execution;
    }


}
