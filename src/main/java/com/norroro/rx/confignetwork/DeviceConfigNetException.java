/*
 * Checked exception that RxLocalApi uses to wrap every failed device call or nonzero status it
 * reports.
 */
package com.norroro.rx.confignetwork;

public class DeviceConfigNetException extends Exception {
    public DeviceConfigNetException() {
    }

    public DeviceConfigNetException(String message) {
        super(message);
    }

    public DeviceConfigNetException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceConfigNetException(Throwable cause) {
        super(cause);
    }
}
