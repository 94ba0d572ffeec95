/*
 * Immutable holder of the user id, auth code and code verifier that RxLocalApi.setDuiAuthCodes
 * sends to a device. toString includes all three values.
 */
package com.norroro.rx.confignetwork;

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
