/*
 * Stand-in for the voice-platform account SDK's AccountListener (vendor SDK, not available):
 * answer of an account request.
 */
package com.quavador.dui.account;

public interface AccountListener {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
