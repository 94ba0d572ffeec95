package com.tellevan.stellarhome.dca;

/**
 * HTTP code and body of a device bind reply from the voice platform; non-200 replies are kept as
 * they are.
 */
public class DcaBindDeviceResult {
    private final int code;
    private final String body;

    public DcaBindDeviceResult(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
