/*
 * Stand-in for the voice-platform account SDK's OAuthCodeListener (vendor SDK, not available):
 * answer of an authorization code request.
 */
package com.quavador.dui.account;

public interface OAuthCodeListener {
    void onSuccess(String authCode);

    void onError(String error);
}
