/*
 * Part of the cloud stand-in (see CloudServer): adding devices: register_token, start_search, stop_search, add_to_gateway, add_locally.
 */
package server;

import com.google.gson.JsonObject;

final class Adding implements CloudServer.Area {

    private final CloudServer cloud;

    Adding(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        return null;
    }
}
