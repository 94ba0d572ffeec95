/*
 * Callback the authorization interceptor invokes once a token refresh fails with a TokenException.
 */
package com.tellevan.stellarhome.http;

public interface TokenInvalidListener {

    void tokenInvalid();
}
