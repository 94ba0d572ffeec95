/*
 * An ApiException for a third-party account that was not found, and every constructor fixes the
 * code to ERROR_CODE.
 */
package com.tellevan.stellarhome.exception;

public class ThirdPartAccountNotFoundException extends ApiException {

    /**
     * Public so that callers can compare getCode() against it; each message from this type ends in
     * "(10013)".
     */
    public static final int ERROR_CODE = 10013;

    public ThirdPartAccountNotFoundException() {
        super(ERROR_CODE);
    }

    public ThirdPartAccountNotFoundException(String message) {
        super(message, ERROR_CODE);
    }

    public ThirdPartAccountNotFoundException(String message, Throwable cause) {
        super(message, cause, ERROR_CODE);
    }

    public ThirdPartAccountNotFoundException(Throwable cause) {
        super(cause, ERROR_CODE);
    }

    public ThirdPartAccountNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace, ERROR_CODE);
    }
}
