/*
 * The application's base checked exception, with one constructor to match each public constructor
 * of Exception and no state or behaviour of its own.
 */
package com.tellevan.stellarhome.exception;

public class StellarHomeException extends Exception {

    public StellarHomeException() {
    }

    public StellarHomeException(String message) {
        super(message);
    }

    public StellarHomeException(String message, Throwable cause) {
        super(message, cause);
    }

    public StellarHomeException(Throwable cause) {
        super(cause);
    }

    /**
     * Passes the suppression and stack-trace flags straight to Exception; false for
     * writableStackTrace skips filling in the stack trace.
     */
    public StellarHomeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
