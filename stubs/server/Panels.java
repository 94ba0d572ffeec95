/*
 * Part of the cloud stand-in (see CloudServer): panel buttons: list, read, store and execute.
 */
package server;

import com.google.gson.JsonObject;

final class Panels implements CloudServer.Area {

    private final CloudServer cloud;

    Panels(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        return null;
    }
}
