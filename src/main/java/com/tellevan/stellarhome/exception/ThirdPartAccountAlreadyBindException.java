/*
 * An ApiException whose code is always ERROR_CODE, so callers can tell a third-party account that
 * is already bound by its type or by its code.
 */
package com.tellevan.stellarhome.exception;

public class ThirdPartAccountAlreadyBindException extends ApiException {

    /**
     * Public so that code can compare an ApiException's getCode() against it without checking the
     * type; its message ends in "(10014)".
     */
    public static final int ERROR_CODE = 10014;

    public ThirdPartAccountAlreadyBindException() {
        super(ERROR_CODE);
    }

    public ThirdPartAccountAlreadyBindException(String message) {
        super(message, ERROR_CODE);
    }

    public ThirdPartAccountAlreadyBindException(String message, Throwable cause) {
        super(message, cause, ERROR_CODE);
    }

    public ThirdPartAccountAlreadyBindException(Throwable cause) {
        super(cause, ERROR_CODE);
    }

    public ThirdPartAccountAlreadyBindException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace, ERROR_CODE);
    }
}
