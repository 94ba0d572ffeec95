/*
 * Stand-in for the voice-platform DCA SDK's DcaListener (vendor SDK, not available): answer of
 * one DCA request.
 */
package com.quavador.dca;

import java.io.IOException;

public interface DcaListener {
    /**
     * The request reached the service: its HTTP status code and response body.
     */
    void onResult(int httpResponseCode, String body);

    /**
     * The request did not reach the service.
     */
    void onFailure(IOException e);
}
