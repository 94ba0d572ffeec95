/*
 * Part of the cloud stand-in (see CloudServer): adding devices: register_token, start_search, stop_search, add_to_gateway, add_locally.
 *
 *   GET  /devices/register_token     {"registerToken"}: a one-time token a new device registers with
 *   POST /devices/{gw}/start_search  {time}: for time seconds (60 if not given) the gateway searches
 *                                    for mesh devices in its reach; after this reply, every second,
 *                                    each one it hears (a device beacons until it is in a mesh) is
 *                                    published on notify/search/{gw}/{type}/{mac} as {fwType,
 *                                    hwVersion, swVersion, connection}
 *   POST /devices/{gw}/stop_search   the gateway stops searching
 *   POST /devices/add_to_gateway     [device...] (each with mac and gatewaySn) -> [{id: mac, code,
 *                                    message}...]: code 0 when its gateway took the job, 20006 when
 *                                    the gateway is offline, 20003 when it is not the account's.
 *                                    Then the gateway takes the device into its mesh and the result
 *                                    is published on notify/deviceAdd/{gw}/{type}/{mac}: {"sn"} and
 *                                    the device is the account's, or {"code", "message"}
 *   POST /devices/add_locally        device (a BLE light, with its sn): the account's from now on
 *
 * A device registers itself in the same process through register(token, report, hub), as the
 * device stand-ins do once they reach the cloud: the token names the account. The device is
 * listed under GET /devices from then on (its record built from data/devices_json/{fw}/{hw}/{sw}.json,
 * the file the app reads for the same model, and what the device reports) and
 * notify/deviceAdd/noGateway/{type}/{sn} is published with {"sn"}. A new device of a model with no
 * such file is refused as unknown: register answers false and the cloud does not list it (GET
 * /devices/{sn} answers 404 {"code":20003}). A gateway also hands over a Hub, through which the
 * cloud runs its searches and joins.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Adding implements CloudServer.Area {

    /** What a gateway that is connected to the cloud does for it (played by its stand-in). */
    public interface Hub {
        /**
         * What it hears while searching: the mesh devices in reach that are not in the gateway's
         * mesh, each as {type, mac, fwType, hwVersion, swVersion}.
         */
        List<JsonObject> search();

        void stopSearch();

        /** Takes the device with this mac into the mesh: {"sn"} when done, else {"code", "message"}. */
        JsonObject join(String mac);
    }

    private static final class Registration {
        final Adding adding;
        final CloudServer.User user;

        Registration(Adding adding, CloudServer.User user) {
            this.adding = adding;
            this.user = user;
        }
    }

    /** Tokens handed out and not used yet, of every cloud stand-in in this process. */
    private static final Map<String, Registration> TOKENS = new ConcurrentHashMap<>();

    private static final long SEARCH_REPORT_MILLIS = 1000;

    private final CloudServer cloud;
    // userid + "/" + gateway sn -> the gateway's connection
    private final Map<String, Hub> hubs = new HashMap<>();
    // userid + "/" + gateway sn -> until when the gateway searches
    private final Map<String, Long> searches = new HashMap<>();
    // Started with the first search.
    private ScheduledExecutorService ticker;

    Adding(CloudServer cloud) {
        this.cloud = cloud;
    }

    /**
     * A device reached the cloud with the token it was given and reports itself: {sn, fwType,
     * hwVersion, swVersion, connection, mac (if it has one)}; a gateway passes its Hub, other
     * devices null. False when the token is unknown or used, or the device is new and of an
     * unknown model.
     */
    public static boolean register(String token, JsonObject report, Hub hub) {
        Registration registration = token == null ? null : TOKENS.remove(token);
        if (registration == null) {
            return false;
        }
        synchronized (registration.adding.cloud) {
            return registration.adding.registered(registration.user, report, hub);
        }
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        String[] parts = path.substring(1).split("/");
        if (parts.length < 2 || !"devices".equals(parts[0])) {
            return null;
        }
        if ("GET".equals(method) && parts.length == 2 && "register_token".equals(parts[1])) {
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, new Registration(this, user));
            JsonObject reply = new JsonObject();
            reply.addProperty("registerToken", token);
            return new CloudServer.Reply(200, reply);
        }
        if ("POST".equals(method) && parts.length == 3 && "start_search".equals(parts[2])) {
            return startSearch(user, parts[1], body);
        }
        if ("POST".equals(method) && parts.length == 3 && "stop_search".equals(parts[2])) {
            Hub hub = hub(user, parts[1]);
            if (hub == null) {
                return gatewayUnreachable(user, parts[1]);
            }
            searches.remove(user.userid + "/" + parts[1]);
            hub.stopSearch();
            return CloudServer.success();
        }
        if ("POST".equals(method) && parts.length == 2 && "add_to_gateway".equals(parts[1])) {
            return addToGateway(user, body);
        }
        if ("POST".equals(method) && parts.length == 2 && "add_locally".equals(parts[1])) {
            return addLocally(user, body);
        }
        return null;
    }

    private CloudServer.Reply startSearch(CloudServer.User user, String gatewaySn, JsonObject body) {
        Hub hub = hub(user, gatewaySn);
        if (hub == null) {
            return gatewayUnreachable(user, gatewaySn);
        }
        long seconds = body.has("time") ? body.get("time").getAsLong() : 60;
        searches.put(user.userid + "/" + gatewaySn, System.currentTimeMillis() + seconds * 1000);
        if (ticker == null) {
            ticker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "cloud-search");
                t.setDaemon(true);
                return t;
            });
            ticker.scheduleAtFixedRate(this::tick, SEARCH_REPORT_MILLIS, SEARCH_REPORT_MILLIS, TimeUnit.MILLISECONDS);
        }
        return CloudServer.success();
    }

    /** Every second: each searching gateway reports the mesh devices it hears. */
    private void tick() {
        synchronized (cloud) {
            long now = System.currentTimeMillis();
            searches.values().removeIf(until -> until < now);
            for (String key : searches.keySet()) {
                String gatewaySn = key.substring(key.indexOf('/') + 1);
                for (JsonObject found : hubs.get(key).search()) {
                    JsonObject payload = new JsonObject();
                    payload.add("fwType", found.get("fwType"));
                    payload.add("hwVersion", found.get("hwVersion"));
                    payload.add("swVersion", found.get("swVersion"));
                    payload.addProperty("connection", "mesh");
                    cloud.mqtt.publish("notify/search/" + gatewaySn + "/" + CloudServer.string(found, "type") + "/"
                            + CloudServer.string(found, "mac"), payload.toString());
                }
            }
        }
    }

    private CloudServer.Reply addToGateway(CloudServer.User user, JsonObject body) {
        JsonElement list = body.get("list");
        if (list == null || !list.isJsonArray()) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "a JSON array of devices is required");
        }
        JsonArray results = new JsonArray();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject device = element.isJsonObject() ? element.getAsJsonObject().deepCopy() : new JsonObject();
            String mac = CloudServer.string(device, "mac");
            String gatewaySn = CloudServer.string(device, "gatewaySn");
            JsonObject result = new JsonObject();
            result.addProperty("id", mac);
            Hub hub = gatewaySn == null ? null : hub(user, gatewaySn);
            if (mac == null || gatewaySn == null || !cloud.devices.of(user).containsKey(gatewaySn)) {
                result.addProperty("code", CloudServer.NOT_FOUND);
                result.addProperty("message", "no such gateway");
            } else if (hub == null) {
                result.addProperty("code", Devices.DEVICE_OFFLINE);
                result.addProperty("message", "gateway offline");
            } else {
                result.addProperty("code", CloudServer.OK);
                result.addProperty("message", "ok");
                // The gateway works on it after this reply, as a real one does.
                Thread join = new Thread(() -> join(user, hub, device), "gateway-join-" + mac);
                join.setDaemon(true);
                join.start();
            }
            results.add(result);
        }
        return new CloudServer.Reply(200, results);
    }

    private void join(CloudServer.User user, Hub hub, JsonObject device) {
        String mac = CloudServer.string(device, "mac");
        JsonObject result = hub.join(mac);
        synchronized (cloud) {
            String sn = CloudServer.string(result, "sn");
            String gatewaySn = CloudServer.string(device, "gatewaySn");
            if (sn != null) {
                device.addProperty("sn", sn);
                device.addProperty("room", 0);
                cloud.devices.add(user, device, initialStatus(device));
            }
            cloud.mqtt.publish("notify/deviceAdd/" + gatewaySn + "/" + CloudServer.string(device, "type") + "/" + mac,
                    result.toString());
        }
    }

    private CloudServer.Reply addLocally(CloudServer.User user, JsonObject body) {
        JsonObject device = body.deepCopy();
        if (CloudServer.string(device, "sn") == null || CloudServer.string(device, "type") == null) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "sn and type required");
        }
        cloud.devices.add(user, device, initialStatus(device));
        return CloudServer.success();
    }

    private boolean registered(CloudServer.User user, JsonObject report, Hub hub) {
        String sn = CloudServer.string(report, "sn");
        JsonObject device = cloud.devices.of(user).get(sn);
        if (device == null) {
            device = model(report.get("fwType").getAsInt(), report.get("hwVersion").getAsInt(),
                    report.get("swVersion").getAsInt());
            if (device == null) {
                return false;
            }
            for (Map.Entry<String, JsonElement> entry : report.entrySet()) {
                device.add(entry.getKey(), entry.getValue());
            }
            if (!device.has("latestSwVersion")) {
                device.add("latestSwVersion", report.get("swVersion"));
            }
            device.addProperty("room", 0);
            cloud.devices.add(user, device, initialStatus(device));
        } else {
            // A device of the account registers again (e.g. after a reset): it keeps its name and room.
            cloud.devices.set(user, sn, "online", new com.google.gson.JsonPrimitive(true));
        }
        if (hub != null) {
            hubs.put(user.userid + "/" + sn, hub);
            // Set up again, it no longer searches for the account it had before.
            searches.keySet().removeIf(key -> key.endsWith("/" + sn));
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("sn", sn);
        cloud.mqtt.publish("notify/deviceAdd/noGateway/" + CloudServer.string(device, "type") + "/" + sn,
                payload.toString());
        return true;
    }

    private Hub hub(CloudServer.User user, String gatewaySn) {
        return cloud.devices.of(user).containsKey(gatewaySn) ? hubs.get(user.userid + "/" + gatewaySn) : null;
    }

    private CloudServer.Reply gatewayUnreachable(CloudServer.User user, String gatewaySn) {
        return cloud.devices.of(user).containsKey(gatewaySn)
                ? CloudServer.error(Devices.DEVICE_OFFLINE, "gateway offline")
                : CloudServer.error(CloudServer.NOT_FOUND, "no such gateway");
    }

    /** The model's description the app reads too (data/devices_json/fw/hw/sw.json), or null. */
    private static JsonObject model(int fwType, int hwVersion, int swVersion) {
        File file = new File(CloudServer.dataDir(), "devices_json/" + fwType + "/" + hwVersion + "/" + swVersion + ".json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A new device is online; a light starts switched on at full brightness. */
    private static JsonObject initialStatus(JsonObject device) {
        JsonObject status = new JsonObject();
        status.addProperty("sn", CloudServer.string(device, "sn"));
        status.addProperty("online", true);
        String type = CloudServer.string(device, "type");
        if ("light".equals(type) || "mainLight".equals(type)) {
            status.addProperty("onOff", "on");
            status.addProperty("brightness", 100);
        }
        return status;
    }
}
