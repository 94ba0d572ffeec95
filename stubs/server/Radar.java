/*
 * Part of the cloud stand-in (see CloudServer): a radar light's vital signs and location calls.
 */
package server;

import com.google.gson.JsonObject;

final class Radar implements CloudServer.Area {

    private final CloudServer cloud;

    Radar(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        return null;
    }
}
