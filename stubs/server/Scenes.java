/*
 * Part of the cloud stand-in (see CloudServer): scenes: list, create, change, delete and execute.
 */
package server;

import com.google.gson.JsonObject;

final class Scenes implements CloudServer.Area {

    private final CloudServer cloud;

    Scenes(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        return null;
    }
}
