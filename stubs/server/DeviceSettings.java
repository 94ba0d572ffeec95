/*
 * Part of the cloud stand-in (see CloudServer): rename, move to a room, remove and firmware upgrade of a device.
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
        return null;
    }
}
