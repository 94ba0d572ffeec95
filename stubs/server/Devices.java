/*
 * Part of the cloud stand-in (see CloudServer): the device list, device and status reads, and POST /devices/execute, with each account's devices and their state.
 *
 * Each account holds its devices by sn (in the order added) and a live status object per device.
 * A new account is given the devices of data/devices.json on first use. The app reads a device's
 * state from the device object itself (LightDevice.status, GatewayDevice.gatewayStatus,
 * PanelDevice.panelStatus), so the device reads answer each device with a copy of its status under
 * that member; the status reads answer the status objects alone.
 *
 *   GET  /devices               [device...]
 *   GET  /devices/status        [status...]
 *   GET  /devices/{sn}          device (an unknown sn: the server's 404 {"code":20003})
 *   GET  /devices/{sn}/status   status
 *   POST /devices/execute       [{id, device | room, groupId, execution:[{command, params}]}...]
 *                               -> [{id, code, message, devices:[sn...]}...], one entry per action
 *                               (ResponseExcute reads id and code): 0 done, 20003 no such device or
 *                               room, 20006 device (or its gateway) offline, 10009 command unknown
 *                               or not for this device. A room action acts on every device of the
 *                               room it applies to (room 0, the app's "All": every device) and
 *                               passes over the others. Each status change is published over MQTT.
 *
 * What each execution command does is a table (command -> Command) that other areas extend with
 * command(name, command); onOff and brightness are here. A BLE light is never reached by the cloud.
 * Callers in the same process (tests, the start command) play the devices through the public
 * report(userid, sn, field, value), read status(userid, sn) and empty an account with removeAll.
 *
 * Status changes are published as MqttDeviceStatusSyncParser reads them: topic
 * notify/change/<gateway sn or noGateway>/<connection>/<field>/<device sn>, payload {"value":...}.
 * A gateway is its own gateway.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Devices implements CloudServer.Area {

    static final int DEVICE_OFFLINE = 20006;

    /**
     * What one execution command does: the status fields (name -> new value) it sets on a device
     * with this status, given the execution's params; null when the command is not for this device
     * or its params are not valid. Other areas add theirs with command(name, command).
     */
    interface Command {
        Map<String, JsonElement> fields(JsonObject status, JsonObject params);
    }

    private final CloudServer cloud;
    private final Map<String, Command> commands = new LinkedHashMap<>();
    // userid -> sn -> device, and userid -> sn -> status
    private final Map<String, Map<String, JsonObject>> devices = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> statuses = new HashMap<>();

    Devices(CloudServer cloud) {
        this.cloud = cloud;
        command("onOff", (status, params) -> {
            String onOff = params == null ? null : CloudServer.string(params, "onOff");
            if (!status.has("onOff") || onOff == null) {
                return null;
            }
            if ("autoOnOff".equals(onOff)) {
                onOff = "on".equals(CloudServer.string(status, "onOff")) ? "off" : "on";
            }
            if (!"on".equals(onOff) && !"off".equals(onOff)) {
                return null;
            }
            return Map.of("onOff", new JsonPrimitive(onOff));
        });
        command("brightness", (status, params) -> {
            int brightness = number(params, "brightness");
            if (!status.has("brightness") || brightness < 1 || brightness > 100) {
                return null;
            }
            return Map.of("brightness", new JsonPrimitive(brightness));
        });
        LightCommands.addTo(this);
    }

    /** Adds (or replaces) what an execution command does. */
    void command(String name, Command command) {
        commands.put(name, command);
    }

    // ---- the contract other areas use (callers hold the server's lock) ----

    /** The account's devices by sn, in the order added; a new account gets data/devices.json. */
    Map<String, JsonObject> of(CloudServer.User user) {
        return of(user.userid);
    }

    /** The device's live status object, or null. */
    JsonObject status(CloudServer.User user, String sn) {
        of(user);
        return statuses.get(user.userid).get(sn);
    }

    /** Adds or replaces one device with its status. */
    void add(CloudServer.User user, JsonObject device, JsonObject status) {
        String sn = CloudServer.string(device, "sn");
        of(user).put(sn, device);
        statuses.get(user.userid).put(sn, status);
    }

    void remove(CloudServer.User user, String sn) {
        of(user).remove(sn);
        statuses.get(user.userid).remove(sn);
    }

    /** Changes one status field and publishes the change. */
    void set(CloudServer.User user, String sn, String field, JsonElement value) {
        set(user.userid, sn, field, value);
    }

    /** Applies each action and answers one result per action. */
    JsonArray execute(CloudServer.User user, JsonArray actions) {
        JsonArray results = new JsonArray();
        for (JsonElement element : actions) {
            if (element.isJsonObject()) {
                results.add(execute(user.userid, element.getAsJsonObject()));
            }
        }
        return results;
    }

    // ---- for a caller in the same process (tests, start): plays the devices ----

    /**
     * A device of this account reports a new value of one status field (e.g. "online", "onOff",
     * "brightness"); the stand-in stores it and publishes it as for any other change.
     */
    public void report(String userid, String sn, String field, Object value) {
        synchronized (cloud) {
            JsonElement element = value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : new JsonPrimitive(String.valueOf(value));
            set(userid, sn, field, element);
        }
    }

    /** A copy of the device's status as the stand-in holds it, or null. */
    public JsonObject status(String userid, String sn) {
        synchronized (cloud) {
            of(userid);
            JsonObject status = statuses.get(userid).get(sn);
            return status == null ? null : status.deepCopy();
        }
    }

    /** Takes every device away from this account (an account that has added none). */
    public void removeAll(String userid) {
        synchronized (cloud) {
            devices.put(userid, new LinkedHashMap<>());
            statuses.put(userid, new LinkedHashMap<>());
        }
    }

    // ---- routes ----

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        if (!path.startsWith("/devices")) {
            return null;
        }
        String[] parts = path.substring(1).split("/");
        Map<String, JsonObject> mine = of(user);
        if ("GET".equals(method) && parts.length == 1) {
            JsonArray list = new JsonArray();
            for (String sn : mine.keySet()) {
                list.add(withStatus(user.userid, sn));
            }
            return new CloudServer.Reply(200, list);
        }
        if ("GET".equals(method) && parts.length == 2 && "status".equals(parts[1])) {
            JsonArray list = new JsonArray();
            for (JsonObject status : statuses.get(user.userid).values()) {
                list.add(status.deepCopy());
            }
            return new CloudServer.Reply(200, list);
        }
        if ("POST".equals(method) && parts.length == 2 && "execute".equals(parts[1])) {
            JsonElement list = body.get("list");
            if (list == null || !list.isJsonArray()) {
                return CloudServer.error(CloudServer.INVALID_PARAM, "a JSON array of actions is required");
            }
            return new CloudServer.Reply(200, execute(user, list.getAsJsonArray()));
        }
        if ("GET".equals(method) && parts.length == 2 && mine.containsKey(parts[1])) {
            return new CloudServer.Reply(200, withStatus(user.userid, parts[1]));
        }
        if ("GET".equals(method) && parts.length == 3 && "status".equals(parts[2]) && mine.containsKey(parts[1])) {
            return new CloudServer.Reply(200, statuses.get(user.userid).get(parts[1]).deepCopy());
        }
        // Anything else (another sn, another area's path) is left to the other areas; an unknown
        // device ends as the server's 404 {"code":20003}.
        return null;
    }

    // ---- state ----

    private Map<String, JsonObject> of(String userid) {
        Map<String, JsonObject> mine = devices.get(userid);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            Map<String, JsonObject> states = new LinkedHashMap<>();
            for (JsonElement element : initialDevices()) {
                JsonObject device = element.getAsJsonObject().deepCopy();
                JsonElement status = device.remove("status");
                String sn = CloudServer.string(device, "sn");
                mine.put(sn, device);
                states.put(sn, status != null && status.isJsonObject() ? status.getAsJsonObject() : new JsonObject());
            }
            devices.put(userid, mine);
            statuses.put(userid, states);
        }
        return mine;
    }

    private static JsonArray initialDevices() {
        File file = new File(CloudServer.dataDir(), "devices.json");
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("devices");
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** The device with a copy of its status under the member the app's device class reads. */
    private JsonObject withStatus(String userid, String sn) {
        JsonObject device = devices.get(userid).get(sn).deepCopy();
        JsonObject status = statuses.get(userid).get(sn);
        String type = CloudServer.string(device, "type");
        String member = "hub".equals(type) ? "gatewayStatus" : "panel".equals(type) ? "panelStatus" : "status";
        device.add(member, status == null ? new JsonObject() : status.deepCopy());
        return device;
    }

    private void set(String userid, String sn, String field, JsonElement value) {
        of(userid);
        JsonObject device = devices.get(userid).get(sn);
        JsonObject status = statuses.get(userid).get(sn);
        if (device == null || status == null) {
            return;
        }
        status.add(field, value);
        JsonObject payload = new JsonObject();
        payload.add("value", value);
        String connection = CloudServer.string(device, "connection");
        cloud.mqtt.publish("notify/change/" + gatewayOf(device) + "/" + (connection == null ? "wifi" : connection)
                + "/" + field + "/" + sn, payload.toString());
    }

    /** The gateway a device is reached through: its gatewaySn, itself for a gateway, else noGateway. */
    private static String gatewayOf(JsonObject device) {
        if ("hub".equals(CloudServer.string(device, "type"))) {
            return CloudServer.string(device, "sn");
        }
        String gateway = CloudServer.string(device, "gatewaySn");
        return gateway == null ? "noGateway" : gateway;
    }

    private JsonObject execute(String userid, JsonObject action) {
        JsonObject result = new JsonObject();
        result.addProperty("id", CloudServer.string(action, "id"));
        JsonArray done = new JsonArray();
        result.add("devices", done);
        List<String> targets = new ArrayList<>();
        boolean byRoom = action.has("room") && !action.has("device");
        if (byRoom) {
            // Room 0 is the app's "All" (DeviceDataManager): every device of the account.
            int room = number(action, "room");
            for (Map.Entry<String, JsonObject> entry : of(userid).entrySet()) {
                if (room == 0 || number(entry.getValue(), "room") == room) {
                    targets.add(entry.getKey());
                }
            }
        } else if (of(userid).containsKey(CloudServer.string(action, "device"))) {
            targets.add(CloudServer.string(action, "device"));
        }
        if (targets.isEmpty()) {
            return code(result, CloudServer.NOT_FOUND, byRoom ? "no device in this room" : "no such device");
        }
        JsonArray executions = action.has("execution") && action.get("execution").isJsonArray()
                ? action.getAsJsonArray("execution") : new JsonArray();
        // Every change is worked out before any is made: an action is done whole or not at all
        // for each device.
        Map<String, Map<String, JsonElement>> changes = new LinkedHashMap<>();
        int code = CloudServer.OK;
        for (String sn : targets) {
            JsonObject status = statuses.get(userid).get(sn);
            Map<String, JsonElement> fields = new LinkedHashMap<>();
            int deviceCode = CloudServer.OK;
            for (JsonElement execution : executions) {
                JsonObject exec = execution.isJsonObject() ? execution.getAsJsonObject() : new JsonObject();
                Command command = commands.get(CloudServer.string(exec, "command"));
                JsonElement params = exec.get("params");
                Map<String, JsonElement> set = command == null ? null
                        : command.fields(status, params != null && params.isJsonObject() ? params.getAsJsonObject() : null);
                if (set == null) {
                    deviceCode = CloudServer.INVALID_PARAM;
                    break;
                }
                fields.putAll(set);
            }
            if (deviceCode == CloudServer.OK && !reachable(userid, sn)) {
                deviceCode = DEVICE_OFFLINE;
            }
            if (deviceCode == CloudServer.OK) {
                changes.put(sn, fields);
            } else if (!byRoom) {
                code = deviceCode;
            }
        }
        if (byRoom && changes.isEmpty()) {
            code = DEVICE_OFFLINE;
        }
        if (code != CloudServer.OK || executions.size() == 0) {
            return code(result, code == CloudServer.OK ? CloudServer.INVALID_PARAM : code,
                    code == DEVICE_OFFLINE ? "device offline" : "execution not valid for this device");
        }
        for (Map.Entry<String, Map<String, JsonElement>> change : changes.entrySet()) {
            for (Map.Entry<String, JsonElement> field : change.getValue().entrySet()) {
                set(userid, change.getKey(), field.getKey(), field.getValue());
            }
            done.add(change.getKey());
        }
        return code(result, CloudServer.OK, "ok");
    }

    /**
     * Online, and so is the gateway it is reached through. A BLE light is reached by the phone
     * alone, never by the cloud.
     */
    private boolean reachable(String userid, String sn) {
        JsonObject status = statuses.get(userid).get(sn);
        if ("ble".equals(CloudServer.string(devices.get(userid).get(sn), "connection"))) {
            return false;
        }
        if (status == null || !status.has("online") || !status.get("online").getAsBoolean()) {
            return false;
        }
        String gateway = CloudServer.string(devices.get(userid).get(sn), "gatewaySn");
        return gateway == null || gateway.equals(sn) || reachable(userid, gateway);
    }

    private static JsonObject code(JsonObject result, int code, String message) {
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    /** An integer member, or -1. */
    private static int number(JsonObject object, String name) {
        try {
            return object == null || !object.has(name) ? -1 : object.get(name).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
