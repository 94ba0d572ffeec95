/*
 * Stand-in for the voice-platform account SDK's AccountManager (vendor SDK, not available). It
 * keeps the platform's account link in memory: linkAccount links the third-party user id the app
 * passes, with its client password, and answers success on the main thread (an error when either
 * is empty); getUserId names the linked user until clearToken ends the link.
 */
package com.quavador.dui.account;

import com.quavador.dca.DcaCall;

public class AccountManager {
    public static final int ERROR_INVALID_ACCOUNT = -2;

    private static final AccountManager INSTANCE = new AccountManager();

    private volatile String mUserId;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Links thirdPartyId and answers listener.onSuccess() on the main thread, or
     * listener.onError(ERROR_INVALID_ACCOUNT, ...) when the id or the password is empty; the
     * returned handle cancels the answer, and a cancelled request links nothing.
     */
    public DcaCall linkAccount(final String thirdPartyId, final String clientPassword, String manufacture,
                               final AccountListener listener) {
        return DcaCall.answerLater(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(thirdPartyId) || isEmpty(clientPassword)) {
                    listener.onError(ERROR_INVALID_ACCOUNT, "third-party id and client password required");
                    return;
                }
                mUserId = thirdPartyId;
                listener.onSuccess();
            }
        });
    }

    /**
     * Ends the link: getUserId is null afterwards.
     */
    public void clearToken() {
        mUserId = null;
    }

    /**
     * Id of the linked platform user, or null when no account is linked.
     */
    public String getUserId() {
        return mUserId;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
