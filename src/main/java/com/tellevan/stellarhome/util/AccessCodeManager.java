package com.tellevan.stellarhome.util;

/**
 * Holds the access code that POST user/check_identify returns. Changing the phone number, e-mail
 * or password, or destroying the account, needs a code that is still valid; otherwise the user has
 * to prove the identity again.
 */
public interface AccessCodeManager {

    void setAccessCode(String accessCode);

    /**
     * The stored code, or null when none is stored.
     */
    String getAccessCode();

    /**
     * True while a code is stored and its validity period has not run out.
     */
    boolean isValid();

    void clear();
}
