/*
 * Immutable holder for a user id, an auth code and a code verifier; all three fields are public
 * and final, and toString prints each value between single quotes.
 */
package com.tellevan.stellarhome.dca;

public class DcaAuthInfo {
    public final String userId;
    public final String authcode;
    public final String codeVerifier;

    public DcaAuthInfo(String userId, String authcode, String codeVerifier) {
        this.userId = userId;
        this.authcode = authcode;
        this.codeVerifier = codeVerifier;
    }

    @Override
    public String toString() {
        return "DcaAuthInfo{" +
                "userId='" + userId + '\'' +
                ", authcode='" + authcode + '\'' +
                ", codeVerifier='" + codeVerifier + '\'' +
                '}';
    }
}
