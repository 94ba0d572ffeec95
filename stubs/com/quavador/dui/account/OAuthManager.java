/*
 * Stand-in for the voice-platform account SDK's OAuthManager (vendor SDK, not available). The
 * PKCE helpers are computed for real (RFC 7636, S256). requestAuthCode issues an authorization
 * code for the platform user that AccountManager has linked, kept with the code challenge, client
 * and redirect address it was asked for (issued()); with no linked user it answers with an error.
 */
package com.quavador.dui.account;

import android.util.Base64;

import com.quavador.dca.DcaCall;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthManager {
    private static final OAuthManager INSTANCE = new OAuthManager();
    private static final int BASE64_URL = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final SecureRandom mRandom = new SecureRandom();
    private volatile OAuthCodeListener mListener;
    // code -> "userId codeChallenge redirectUri clientId"
    private final Map<String, String> mIssued = new ConcurrentHashMap<>();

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
     * Answers the current listener on the main thread: onSuccess with a new authorization code
     * for the linked user, or onError when no user is linked.
     */
    public void requestAuthCode(final String codeChallenge, final String redirectUri, final String clientId) {
        final OAuthCodeListener listener = mListener;
        if (listener == null) {
            return;
        }
        DcaCall.answerLater(new Runnable() {
            @Override
            public void run() {
                String userId = AccountManager.getInstance().getUserId();
                if (userId == null) {
                    listener.onError("no account linked");
                    return;
                }
                byte[] bytes = new byte[16];
                mRandom.nextBytes(bytes);
                String code = Base64.encodeToString(bytes, BASE64_URL);
                mIssued.put(code, userId + " " + codeChallenge + " " + redirectUri + " " + clientId);
                listener.onSuccess(code);
            }
        });
    }

    /**
     * What the code was issued for: "userId codeChallenge redirectUri clientId", or null for a
     * code never issued.
     */
    public String issued(String code) {
        return code == null ? null : mIssued.get(code);
    }
}
