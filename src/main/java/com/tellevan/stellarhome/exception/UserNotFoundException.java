/*
 * An ApiException for a user that was not found; its four constructors all report the code
 * ERROR_CODE, 10002, and the message gets " (10002)" appended.
 */
package com.tellevan.stellarhome.exception;

public class UserNotFoundException extends ApiException {

    public static final int ERROR_CODE = 10002;

    public UserNotFoundException() {
        super(ERROR_CODE);
    }

    public UserNotFoundException(String message) {
        super(message, ERROR_CODE);
    }

    public UserNotFoundException(String message, Throwable cause) {
        super(message, cause, ERROR_CODE);
    }

    public UserNotFoundException(Throwable cause) {
        super(cause, ERROR_CODE);
    }
}
