/*
 * TokenException subtype for a failed token refresh; constructors given a message or a cause also
 * write it to the debug log.
 */
package com.tellevan.stellarhome.http;

import com.socks.library.KLog;

public class RefreshTokenException extends TokenException{


    /**
     * Logs nothing.
     */
    public RefreshTokenException() {
    }

    public RefreshTokenException(String message) {
        super(message);
        KLog.d(message);
    }

    public RefreshTokenException(String message, Throwable cause) {
        super(message, cause);
        KLog.d(message);
    }

    public RefreshTokenException(Throwable cause) {
        super(cause);
        KLog.d(cause.getMessage());
    }
}
