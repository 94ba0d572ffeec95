/*
 * Checked DcaException subtype, so callers can catch it apart from other dca failures; each
 * constructor forwards message and cause unchanged.
 */
package com.tellevan.stellarhome.dca;

public class DcaBindDeviceException extends DcaException {
    public DcaBindDeviceException() {
    }

    public DcaBindDeviceException(String message) {
        super(message);
    }

    public DcaBindDeviceException(String message, Throwable cause) {
        super(message, cause);
    }

    public DcaBindDeviceException(Throwable cause) {
        super(cause);
    }
}
