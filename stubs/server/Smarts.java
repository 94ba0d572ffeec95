/*
 * Part of the cloud stand-in (see CloudServer): automations (/Intelligents): list, create, change, delete, enable and disable.
 *
 * Each account's automations are kept as the app sends them (name, conditionsRelation, condition,
 * actions, ...); the stand-in adds the id, and sets "enable" and "enableTime" (the moment of the
 * last enable in UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z', from which the app counts a countdown down).
 *   GET    /Intelligents                 the account's automations, oldest first
 *   POST   /Intelligents                 {automation} -> the stored automation with its new id
 *   PATCH  /Intelligents/<id>            {members to replace} -> the stored automation
 *   DELETE /Intelligents/<id>            {"code":0}
 *   POST   /Intelligents/<id>/enable     {"code":0}; /disable likewise
 * An unknown id answers 406 {"code":20003}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Smarts implements CloudServer.Area {

    private static final String PREFIX = "/Intelligents";

    private final CloudServer cloud;
    private final Map<CloudServer.User, LinkedHashMap<String, JsonObject>> smarts = new HashMap<>();
    private long nextId = 1;

    Smarts(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        if (!path.equals(PREFIX) && !path.startsWith(PREFIX + "/")) {
            return null;
        }
        LinkedHashMap<String, JsonObject> mine = smarts.computeIfAbsent(user, u -> new LinkedHashMap<>());
        if (path.equals(PREFIX)) {
            switch (method) {
                case "GET":
                    JsonArray list = new JsonArray();
                    mine.values().forEach(smart -> list.add(smart.deepCopy()));
                    return new CloudServer.Reply(200, list);
                case "POST":
                    JsonObject smart = body.deepCopy();
                    String id = String.valueOf(nextId++);
                    smart.addProperty("id", id);
                    mine.put(id, smart);
                    return new CloudServer.Reply(200, smart.deepCopy());
                default:
                    return null;
            }
        }
        String[] parts = path.substring(PREFIX.length() + 1).split("/");
        JsonObject smart = mine.get(parts[0]);
        if (parts.length > 2 || smart == null) {
            return parts.length > 2 ? null : CloudServer.error(CloudServer.NOT_FOUND, "automation not found");
        }
        if (parts.length == 2) {
            if (!"POST".equals(method) || !("enable".equals(parts[1]) || "disable".equals(parts[1]))) {
                return null;
            }
            boolean enable = "enable".equals(parts[1]);
            smart.addProperty("enable", enable);
            if (enable) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                smart.addProperty("enableTime", format.format(new Date()));
            }
            return CloudServer.success();
        }
        switch (method) {
            case "PATCH":
                for (Map.Entry<String, JsonElement> member : body.entrySet()) {
                    if (!"id".equals(member.getKey())) {
                        smart.add(member.getKey(), member.getValue().deepCopy());
                    }
                }
                return new CloudServer.Reply(200, smart.deepCopy());
            case "DELETE":
                mine.remove(parts[0]);
                return CloudServer.success();
            default:
                return null;
        }
    }
}
