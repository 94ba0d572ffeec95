/*
 * Stand-in for the voice-platform account SDK's AccountManager (vendor SDK, not available). The
 * platform cannot be reached, so no account is ever linked: linkAccount answers with an error.
 */
package com.quavador.dui.account;

import com.quavador.dca.DcaCall;

public class AccountManager {
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers listener.onError(ERROR_NOT_AVAILABLE, ...) on the main thread; the returned handle
     * cancels that answer.
     */
    public DcaCall linkAccount(String thirdPartyId, String clientPassword, String manufacture, final AccountListener listener) {
        return DcaCall.answerLater(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NOT_AVAILABLE, DcaCall.NOT_AVAILABLE);
            }
        });
    }

    /**
     * No account is linked, so there is no token to clear.
     */
    public void clearToken() {
    }

    /**
     * Id of the linked platform user; null, since no account is ever linked.
     */
    public String getUserId() {
        return null;
    }
}
