/*
 * Part of the cloud stand-in (see CloudServer): automations (/Intelligents): list, create, change, delete, enable and disable.
 */
package server;

import com.google.gson.JsonObject;

final class Smarts implements CloudServer.Area {

    private final CloudServer cloud;

    Smarts(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        return null;
    }
}
