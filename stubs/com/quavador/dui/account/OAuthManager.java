/*
 * Stand-in for the voice-platform account SDK's OAuthManager (vendor SDK, not available). The
 * PKCE helpers are computed for real (RFC 7636, S256); an authorization code cannot be had, so
 * requestAuthCode answers the listener with an error.
 */
package com.quavador.dui.account;

import android.util.Base64;

import com.quavador.dca.DcaCall;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class OAuthManager {
    private static final OAuthManager INSTANCE = new OAuthManager();
    private static final int BASE64_URL = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final SecureRandom mRandom = new SecureRandom();
    private volatile OAuthCodeListener mListener;

    private OAuthManager() {
    }

    public static OAuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * 32 random bytes, base64url without padding: 43 characters.
     */
    public String genCodeVerifier() {
        byte[] bytes = new byte[32];
        mRandom.nextBytes(bytes);
        return Base64.encodeToString(bytes, BASE64_URL);
    }

    /**
     * base64url(SHA-256(ASCII(codeVerifier))) without padding.
     */
    public String genCodeChallenge(String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, BASE64_URL);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The listener that answers later requestAuthCode calls; it replaces the previous one.
     */
    public void setOAuthListener(OAuthCodeListener listener) {
        mListener = listener;
    }

    /**
     * Answers the current listener with onError on the main thread.
     */
    public void requestAuthCode(String codeChallenge, String redirectUri, String clientId) {
        final OAuthCodeListener listener = mListener;
        if (listener == null) {
            return;
        }
        DcaCall.answerLater(new Runnable() {
            @Override
            public void run() {
                listener.onError(DcaCall.NOT_AVAILABLE);
            }
        });
    }
}
