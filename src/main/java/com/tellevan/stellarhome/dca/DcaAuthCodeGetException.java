/*
 * Checked DcaException subtype that callers can catch on its own; each of its four constructors
 * forwards message and cause to DcaException unchanged.
 */
package com.tellevan.stellarhome.dca;

public class DcaAuthCodeGetException extends DcaException {
    public DcaAuthCodeGetException() {
    }

    public DcaAuthCodeGetException(String message) {
        super(message);
    }

    public DcaAuthCodeGetException(String message, Throwable cause) {
        super(message, cause);
    }

    public DcaAuthCodeGetException(Throwable cause) {
        super(cause);
    }
}
