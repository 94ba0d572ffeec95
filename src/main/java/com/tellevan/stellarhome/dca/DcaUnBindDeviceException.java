/*
 * Checked DcaException subtype that callers can catch on its own; each of its four constructors
 * forwards message and cause to DcaException unchanged.
 */
package com.tellevan.stellarhome.dca;

public class DcaUnBindDeviceException extends DcaException {
    public DcaUnBindDeviceException() {
    }

    public DcaUnBindDeviceException(String message) {
        super(message);
    }

    public DcaUnBindDeviceException(String message, Throwable cause) {
        super(message, cause);
    }

    public DcaUnBindDeviceException(Throwable cause) {
        super(cause);
    }
}
