/*
 * Part of the cloud stand-in (see CloudServer): the execution commands of the light screens beyond
 * onOff and brightness, added to Devices' command table (POST /devices/execute):
 *
 *   color                    {color: {r, g, b[, w]}}               sets color (0-255 each) and
 *                                                                  currentMode "color"
 *   colorTemperature         {cct: kelvin}                         sets cct (1000-10000) and
 *                                                                  currentMode "cct"
 *   internalScene            {id}                                  sets scene
 *   mode                     {id}                                  sets mode (an internal mode)
 *   fallDownAlert            {fallDownAlert: true|false}           sets fallDownAlert
 *   vitalSignDisappearAlert  {vitalSignDisappearAlert: true|false} sets vitalSignDisappearAlert
 *
 * Each takes a light (a status with onOff); color, cct, scene and mode only where the light's
 * status has that field.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class LightCommands {

    private LightCommands() {
    }

    static void addTo(Devices devices) {
        devices.command("color", (status, params) -> {
            JsonElement color = params == null ? null : params.get("color");
            if (!status.has("color") || color == null || !color.isJsonObject()) {
                return null;
            }
            JsonObject rgbw = new JsonObject();
            for (String channel : new String[]{"r", "g", "b", "w"}) {
                int value = number(color.getAsJsonObject(), channel, channel.equals("w") ? 0 : -1);
                if (value < 0 || value > 255) {
                    return null;
                }
                rgbw.addProperty(channel, value);
            }
            return Map.of("color", rgbw, "currentMode", new JsonPrimitive("color"));
        });
        devices.command("colorTemperature", (status, params) -> {
            int cct = number(params, "cct", -1);
            return !status.has("cct") || cct < 1000 || cct > 10000 ? null
                    : Map.of("cct", new JsonPrimitive(cct), "currentMode", new JsonPrimitive("cct"));
        });
        devices.command("internalScene", (status, params) -> {
            int id = number(params, "id", -1);
            return !status.has("scene") || id < 0 ? null : Map.of("scene", new JsonPrimitive(id));
        });
        devices.command("mode", (status, params) -> {
            int id = number(params, "id", -1);
            return !status.has("mode") || id < 0 ? null : Map.of("mode", new JsonPrimitive(id));
        });
        for (String alert : new String[]{"fallDownAlert", "vitalSignDisappearAlert"}) {
            devices.command(alert, (status, params) -> {
                JsonElement on = params == null ? null : params.get(alert);
                if (!status.has("onOff") || on == null || !on.isJsonPrimitive() || !on.getAsJsonPrimitive().isBoolean()) {
                    return null;
                }
                return Map.of(alert, new JsonPrimitive(on.getAsBoolean()));
            });
        }
    }

    /** An integer member, or fallback when it is missing or not a number. */
    private static int number(JsonObject object, String name, int fallback) {
        try {
            return object == null || !object.has(name) ? fallback : object.get(name).getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
