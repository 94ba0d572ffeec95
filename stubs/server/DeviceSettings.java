/*
 * Part of the cloud stand-in (see CloudServer): rename, move to a room, remove and firmware upgrade of a device.
 *   PATCH  /devices/<sn>/name          {name}            -> {"code":0}; the device's name changes
 *   PATCH  /devices/<sn>/room          {room}            -> the device as GET /devices/<sn> answers it,
 *                                                           in its new room (a room id)
 *   DELETE /devices/<sn>               {sn}              -> {"code":0}; the device is gone
 *   POST   /devices/<sn>/start_upgrade {latestSwVersion} -> {"code":0}, then the device "upgrades":
 *          over MQTT (Devices.set) upgradeProgress 25, 50, 75, 100, then swVersion and latestSwVersion
 *          both the new version, one step every UPGRADE_STEP_MILLIS; the device's swVersion is the new
 *          one from then on. latestSwVersion must be the device's own and newer than its swVersion.
 * An unknown sn answers 404 {"code":20003}, a missing or wrong parameter 406 {"code":10009}.
 * The firmware catalogue is data/devices_json/<fwType>/<hwVersion>/upgrade.json (served on port 443,
 * as the app reads it) with the firmware file it names; release() makes its version a device's latest.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DeviceSettings implements CloudServer.Area {

    static final long UPGRADE_STEP_MILLIS = 300;

    private final CloudServer cloud;
    private ScheduledExecutorService timer;

    DeviceSettings(CloudServer cloud) {
        this.cloud = cloud;
    }

    /**
     * For a caller in the same process (tests, start): the firmware of the catalogue for this
     * device's fwType and hwVersion is released, so its newVersion becomes the device's
     * latestSwVersion (the app sees it on its next device load). Returns that version.
     */
    public static int release(CloudServer cloud, String userid, String sn) throws IOException {
        synchronized (cloud) {
            CloudServer.User user = new CloudServer.User();
            user.userid = userid;
            JsonObject device = cloud.devices.of(user).get(sn);
            File file = new File(CloudServer.dataDir(), "devices_json/" + integer(device, "fwType") + "/"
                    + integer(device, "hwVersion") + "/upgrade.json");
            JsonObject entry = JsonParser.parseString(read(file)).getAsJsonObject()
                    .getAsJsonArray("version").get(0).getAsJsonObject();
            int version = entry.get("newVersion").getAsInt();
            device.addProperty("latestSwVersion", version);
            return version;
        }
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        String[] parts = path.split("/");
        // "", "devices", sn[, what]
        if (parts.length < 3 || parts.length > 4 || !"devices".equals(parts[1]) || !parts[0].isEmpty()) {
            return null;
        }
        String sn = parts[2];
        String what = parts.length == 4 ? parts[3] : "";
        String route = method + " " + what;
        if (!route.equals("PATCH name") && !route.equals("PATCH room") && !route.equals("DELETE ")
                && !route.equals("POST start_upgrade")) {
            return null;
        }
        JsonObject device = cloud.devices.of(user).get(sn);
        if (device == null) {
            return new CloudServer.Reply(404, CloudServer.result(CloudServer.NOT_FOUND, "no device " + sn));
        }
        switch (route) {
            case "PATCH name":
                return rename(device, body);
            case "PATCH room":
                return moveToRoom(device, body);
            case "DELETE ":
                cloud.devices.remove(user, sn);
                return CloudServer.success();
            default:
                return startUpgrade(user, device, body);
        }
    }

    private CloudServer.Reply rename(JsonObject device, JsonObject body) {
        String name = CloudServer.string(body, "name");
        if (name == null) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "name required");
        }
        device.addProperty("name", name);
        return CloudServer.success();
    }

    private CloudServer.Reply moveToRoom(JsonObject device, JsonObject body) {
        Integer room = integer(body, "room");
        if (room == null) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "room must be a room id");
        }
        device.addProperty("room", room);
        return new CloudServer.Reply(200, device.deepCopy());
    }

    private CloudServer.Reply startUpgrade(CloudServer.User user, JsonObject device, JsonObject body) {
        Integer version = integer(body, "latestSwVersion");
        Integer latest = integer(device, "latestSwVersion");
        Integer current = integer(device, "swVersion");
        if (version == null || !version.equals(latest) || (current != null && version <= current)) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "no newer version " + version + " for this device");
        }
        String sn = CloudServer.string(device, "sn");
        String[] fields = {"upgradeProgress", "upgradeProgress", "upgradeProgress", "upgradeProgress",
                "swVersion", "latestSwVersion"};
        int[] values = {25, 50, 75, 100, version, version};
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            int value = values[i];
            timer().schedule(() -> {
                synchronized (cloud) {
                    if ("swVersion".equals(field)) {
                        device.addProperty("swVersion", value);
                    }
                    cloud.devices.set(user, sn, field, new JsonPrimitive(value));
                }
            }, (i + 1) * UPGRADE_STEP_MILLIS, TimeUnit.MILLISECONDS);
        }
        return CloudServer.success();
    }

    /** The thread that plays the upgrade steps, made on the first upgrade. */
    private synchronized ScheduledExecutorService timer() {
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "cloud-upgrade");
                t.setDaemon(true);
                return t;
            });
        }
        return timer;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** An integer member, or null. */
    private static Integer integer(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        return value.getAsInt();
    }
}
