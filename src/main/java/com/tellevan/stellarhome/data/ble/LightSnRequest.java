/*
 * Builds a complete REQUEST_SN request at construction: sequence 01, command 51, empty content and
 * length "0007". The frame is a5 0007 80 01 51, four CRC digits, then 5a.
 */
package com.tellevan.stellarhome.data.ble;

public class LightSnRequest extends BleProtocol {


    public LightSnRequest() {
        setRequestCode(true);
        setSequenceCode(IBLELight.GetSnFromDevice);
        setCommandType(REQUEST_SN);
        setCommandContent(null);
        setFrameLength();
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);
    }

    public LightSnRequest(String str) {
        super(str);
        setRequestCode(true);
        setFrameHeader(RESPONSE);
        setFrameFooter(RESPONSE);
    }

    public void setFrameLength() {
        super.setFrameLength(COMMAND_LENGTH_EXCEPT_CONTENT);
    }

}
