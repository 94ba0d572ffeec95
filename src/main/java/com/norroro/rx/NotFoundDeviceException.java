/*
 * Unchecked exception with the four usual constructors plus a protected one that lets subclasses
 * turn off suppression and writable stack traces. It adds no state of its own.
 */
package com.norroro.rx;

public class NotFoundDeviceException extends RuntimeException {
    public NotFoundDeviceException() {
    }

    public NotFoundDeviceException(String message) {
        super(message);
    }

    public NotFoundDeviceException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotFoundDeviceException(Throwable cause) {
        super(cause);
    }

    protected NotFoundDeviceException(String message, Throwable cause
            , boolean enableSuppression
            , boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
