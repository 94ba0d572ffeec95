/*
 * Part of the cloud stand-in (see CloudServer): panel buttons: list, read, store and execute.
 *
 * A panel is a device of type "panel" of the account (Devices); its buttons are numbered 0 to
 * buttonCount - 1. Each button is kept as the app's PanelButton reads it: {buttonId, id, name,
 * user, available, actions}, where actions are device, room or scene actions
 * ({id, device | room | scene, groupId, execution:[{command, params}]}). A button nobody has set
 * has no actions.
 *   GET  /devices/<sn>/buttons               [button...] in button order
 *   GET  /devices/<sn>/buttons/<id>          button
 *   PUT  /devices/<sn>/buttons/<id>          {actions, name?} -> the stored button; every action
 *                                            names one target of one kind (all devices of the
 *                                            account, all rooms or all scenes), or 406 10009
 *   POST /devices/<sn>/buttons/<id>/execute  runs the button's actions as POST /devices/execute
 *                                            does (Devices.execute: the changes are published);
 *                                            a scene action runs the scene's own actions. Answers
 *                                            [{id, code, message, devices}...] as that does, or
 *                                            406 10009 for a button without actions
 * An sn that is not a panel of the account, or a button id out of range, answers 404 {"code":20003}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class Panels implements CloudServer.Area {

    private static final String[] TARGETS = {"device", "room", "scene"};

    private final CloudServer cloud;
    // userid -> panel sn -> button id -> button
    private final Map<String, Map<String, TreeMap<Integer, JsonObject>>> buttons = new HashMap<>();

    Panels(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        String[] parts = path.split("/");
        // "", "devices", sn, "buttons"[, id[, "execute"]]
        if (parts.length < 4 || parts.length > 6 || !"devices".equals(parts[1]) || !"buttons".equals(parts[3])
                || parts.length == 6 && !"execute".equals(parts[5])) {
            return null;
        }
        TreeMap<Integer, JsonObject> panel = panel(user, parts[2]);
        if (panel == null) {
            return new CloudServer.Reply(404, CloudServer.result(CloudServer.NOT_FOUND, "no such panel"));
        }
        if (parts.length == 4) {
            if (!"GET".equals(method)) {
                return null;
            }
            JsonArray list = new JsonArray();
            panel.values().forEach(button -> list.add(button.deepCopy()));
            return new CloudServer.Reply(200, list);
        }
        JsonObject button;
        try {
            button = panel.get(Integer.parseInt(parts[4]));
        } catch (NumberFormatException e) {
            button = null;
        }
        if (button == null) {
            return new CloudServer.Reply(404, CloudServer.result(CloudServer.NOT_FOUND, "no such button"));
        }
        if (parts.length == 6) {
            return "POST".equals(method) ? execute(user, button) : null;
        }
        switch (method) {
            case "GET":
                return new CloudServer.Reply(200, button.deepCopy());
            case "PUT":
                return store(user, button, body);
            default:
                return null;
        }
    }

    /** The buttons of the account's panel with this sn, made on first use; null if it has none. */
    private TreeMap<Integer, JsonObject> panel(CloudServer.User user, String sn) {
        JsonObject device = cloud.devices.of(user).get(sn);
        if (device == null || !"panel".equals(CloudServer.string(device, "type"))) {
            return null;
        }
        return buttons.computeIfAbsent(user.userid, u -> new HashMap<>()).computeIfAbsent(sn, s -> {
            TreeMap<Integer, JsonObject> panel = new TreeMap<>();
            int count = device.has("buttonCount") ? device.get("buttonCount").getAsInt() : 0;
            for (int id = 0; id < count; id++) {
                JsonObject button = new JsonObject();
                button.addProperty("buttonId", id);
                button.addProperty("id", UUID.randomUUID().toString());
                button.addProperty("name", "按键" + (id + 1));
                button.addProperty("user", user.userid);
                button.addProperty("available", true);
                button.add("actions", new JsonArray());
                panel.put(id, button);
            }
            return panel;
        });
    }

    private CloudServer.Reply store(CloudServer.User user, JsonObject button, JsonObject body) {
        JsonElement actions = body.get("actions");
        if (actions == null || !actions.isJsonArray()) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "actions required");
        }
        String kind = null;
        JsonArray stored = new JsonArray();
        for (JsonElement element : actions.getAsJsonArray()) {
            String target = element.isJsonObject() ? target(element.getAsJsonObject()) : null;
            if (target == null || kind != null && !kind.equals(target)) {
                return CloudServer.error(CloudServer.INVALID_PARAM, "each action names one device, room or scene, all of one kind");
            }
            kind = target;
            JsonObject action = element.getAsJsonObject();
            if ("device".equals(target) && !cloud.devices.of(user).containsKey(CloudServer.string(action, "device"))) {
                return CloudServer.error(CloudServer.INVALID_PARAM, "no such device: " + CloudServer.string(action, "device"));
            }
            JsonObject copy = new JsonObject();
            if (action.has("id")) {
                copy.add("id", action.get("id"));
            }
            copy.add(target, action.get(target));
            copy.addProperty("groupId", action.has("groupId") ? action.get("groupId").getAsInt() : 0);
            copy.add("execution", executions(action));
            stored.add(copy);
        }
        button.add("actions", stored);
        String name = CloudServer.string(body, "name");
        if (name != null) {
            button.addProperty("name", name);
        }
        return new CloudServer.Reply(200, button.deepCopy());
    }

    private CloudServer.Reply execute(CloudServer.User user, JsonObject button) {
        JsonArray actions = button.getAsJsonArray("actions");
        if (actions.size() == 0) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "the button has no actions");
        }
        JsonArray run = new JsonArray();
        JsonArray results = new JsonArray();
        for (JsonElement element : actions) {
            JsonObject action = element.getAsJsonObject();
            String scene = CloudServer.string(action, "scene");
            if (scene == null) {
                run.add(action.deepCopy());
                continue;
            }
            JsonArray sceneActions = sceneActions(user, scene);
            if (sceneActions == null) {
                JsonObject result = new JsonObject();
                result.addProperty("code", CloudServer.NOT_FOUND);
                result.addProperty("message", "no such scene: " + scene);
                results.add(result);
            } else {
                run.addAll(sceneActions);
            }
        }
        results.addAll(cloud.devices.execute(user, run));
        return new CloudServer.Reply(200, results);
    }

    /** The one member of device, room and scene the action has, or null. */
    private static String target(JsonObject action) {
        String found = null;
        for (String name : TARGETS) {
            if (action.has(name) && !action.get(name).isJsonNull()) {
                if (found != null) {
                    return null;
                }
                found = name;
            }
        }
        return found;
    }

    /** The action's executions as {command, params}; the other members the app writes are left out. */
    private static JsonArray executions(JsonObject action) {
        JsonArray executions = new JsonArray();
        JsonElement list = action.get("execution");
        for (JsonElement element : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject execution = new JsonObject();
            execution.add("command", element.getAsJsonObject().get("command"));
            JsonElement params = element.getAsJsonObject().get("params");
            execution.add("params", params != null && params.isJsonObject() ? params : new JsonObject());
            executions.add(execution);
        }
        return executions;
    }

    /** The actions of the account's scene with this id, or null when it has none. */
    private JsonArray sceneActions(CloudServer.User user, String sceneId) {
        return cloud.scenes.actions(user, sceneId);
    }
}
