/*
 * Device error built from JSON, which leaves sn null, or from a code and message plus sn.
 */
package com.tellevan.stellarhome.data.error;

import org.json.JSONObject;

public class DeviceError extends BasicError {
    private String sn;

    public DeviceError(JSONObject jsonExceptionData) {
        super(jsonExceptionData);
    }

    public DeviceError(int code, String message, String sn) {
        super(code, message);
        this.sn = sn;
    }


}
