/*
 * Checked base exception for the dca package; its four constructors pass message and cause
 * straight to Exception.
 */
package com.tellevan.stellarhome.dca;

public class DcaException extends Exception {
    public DcaException() {
    }

    public DcaException(String message) {
        super(message);
    }

    public DcaException(String message, Throwable cause) {
        super(message, cause);
    }

    public DcaException(Throwable cause) {
        super(cause);
    }
}
