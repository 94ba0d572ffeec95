/*
 * Part of the cloud stand-in (see CloudServer): the device list, device and status reads, and POST /devices/execute, with each account's devices and their state.
 */
package server;

import com.google.gson.JsonObject;

final class Devices implements CloudServer.Area {

    private final CloudServer cloud;

    Devices(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        return null;
    }
}
