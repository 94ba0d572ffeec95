/*
 * Part of the cloud stand-in (see CloudServer): rename, move to a room, remove and firmware upgrade of a device.
 *   PATCH /devices/<sn>/name  {name}  -> {"code":0}; the device's name changes
 *   PATCH /devices/<sn>/room  {room}  -> the device as GET /devices/<sn> lists it, in its new room
 * An unknown sn answers 404 {"code":20003}, a missing parameter 406 {"code":10009}.
 */
package server;

import com.google.gson.JsonObject;

final class DeviceSettings implements CloudServer.Area {

    private final CloudServer cloud;

    DeviceSettings(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        String[] parts = path.substring(1).split("/");
        if (parts.length != 3 || !"devices".equals(parts[0]) || !"PATCH".equals(method)
                || !("name".equals(parts[2]) || "room".equals(parts[2]))) {
            return null;
        }
        JsonObject device = cloud.devices.of(user).get(parts[1]);
        if (device == null) {
            return new CloudServer.Reply(404, CloudServer.result(CloudServer.NOT_FOUND, "no device " + parts[1]));
        }
        String value = CloudServer.string(body, parts[2]);
        if (value == null) {
            return CloudServer.error(CloudServer.INVALID_PARAM, parts[2] + " required");
        }
        if ("name".equals(parts[2])) {
            device.addProperty("name", value);
            return CloudServer.success();
        }
        try {
            device.addProperty("room", Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "room must be a room id");
        }
        return new CloudServer.Reply(200, device.deepCopy());
    }
}
