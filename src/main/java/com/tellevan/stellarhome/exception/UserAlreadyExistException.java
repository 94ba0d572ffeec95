/*
 * An ApiException for a user that already exists, and each constructor passes ERROR_CODE to the
 * parent.
 */
package com.tellevan.stellarhome.exception;

public class UserAlreadyExistException extends ApiException {

    /**
     * Public for comparing against getCode(); for example, new
     * UserAlreadyExistException("x").getMessage() returns "x (10001)".
     */
    public static final int ERROR_CODE = 10001;

    public UserAlreadyExistException() {
        super(ERROR_CODE);
    }

    public UserAlreadyExistException(String message) {
        super(message, ERROR_CODE);
    }

    public UserAlreadyExistException(String message, Throwable cause) {
        super(message, cause, ERROR_CODE);
    }

    public UserAlreadyExistException(Throwable cause) {
        super(cause, ERROR_CODE);
    }

    public UserAlreadyExistException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace, ERROR_CODE);
    }
}
