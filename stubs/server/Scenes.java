/*
 * Part of the cloud stand-in (see CloudServer): scenes: list, create, change, delete and execute.
 *
 * Each account's scenes are kept as the app sends them (name, isDefault, backImageUrl, actions,
 * ...); the stand-in adds the id and the user.
 *   GET    /scenes               the account's scenes, oldest first
 *   POST   /scenes               {scene} -> the stored scene with its new id
 *   PATCH  /scenes/<id>          {members to replace} -> the stored scene
 *   DELETE /scenes/<id>          {"code":0}
 *   POST   /scenes/<id>/execute  runs the scene's device or room actions as POST /devices/execute
 *                                does (Devices.execute: the device state changes and is published)
 *                                and answers as that does
 * An unknown id answers 406 {"code":20003}. The scene background list and its images are data
 * files: data/scenes/bg_list.json and data/scenes/images/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Scenes implements CloudServer.Area {

    private static final String PREFIX = "/scenes";

    private final CloudServer cloud;
    private final Map<CloudServer.User, LinkedHashMap<String, JsonObject>> scenes = new HashMap<>();
    private long nextId = 1;

    Scenes(CloudServer cloud) {
        this.cloud = cloud;
    }

    /** The actions of the account's scene with this id, or null if it has no such scene. */
    JsonArray actions(CloudServer.User user, String id) {
        JsonObject scene = scenes.computeIfAbsent(user, u -> new LinkedHashMap<>()).get(id);
        if (scene == null) {
            return null;
        }
        return scene.has("actions") && scene.get("actions").isJsonArray()
                ? scene.getAsJsonArray("actions").deepCopy() : new JsonArray();
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        if (!path.equals(PREFIX) && !path.startsWith(PREFIX + "/")) {
            return null;
        }
        LinkedHashMap<String, JsonObject> mine = scenes.computeIfAbsent(user, u -> new LinkedHashMap<>());
        if (path.equals(PREFIX)) {
            switch (method) {
                case "GET":
                    JsonArray list = new JsonArray();
                    mine.values().forEach(scene -> list.add(scene.deepCopy()));
                    return new CloudServer.Reply(200, list);
                case "POST":
                    JsonObject scene = body.deepCopy();
                    String id = String.valueOf(nextId++);
                    scene.addProperty("id", id);
                    scene.addProperty("user", user.userid);
                    mine.put(id, scene);
                    return new CloudServer.Reply(200, scene.deepCopy());
                default:
                    return null;
            }
        }
        String[] parts = path.substring(PREFIX.length() + 1).split("/");
        if (parts.length > 2 || parts.length == 2 && !"execute".equals(parts[1])) {
            return null;
        }
        JsonObject scene = mine.get(parts[0]);
        if (scene == null) {
            return CloudServer.error(CloudServer.NOT_FOUND, "scene not found");
        }
        if (parts.length == 2) {
            return "POST".equals(method)
                    ? new CloudServer.Reply(200, cloud.devices.execute(user, actions(user, parts[0]))) : null;
        }
        switch (method) {
            case "PATCH":
                for (Map.Entry<String, JsonElement> member : body.entrySet()) {
                    if (!"id".equals(member.getKey()) && !"user".equals(member.getKey())) {
                        scene.add(member.getKey(), member.getValue().deepCopy());
                    }
                }
                return new CloudServer.Reply(200, scene.deepCopy());
            case "DELETE":
                mine.remove(parts[0]);
                return CloudServer.success();
            default:
                return null;
        }
    }
}
