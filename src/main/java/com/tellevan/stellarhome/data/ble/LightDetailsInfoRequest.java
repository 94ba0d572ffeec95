/*
 * Builds a complete REQUEST_INFO request at construction: sequence 02, command 50, no content and
 * length "0007". onCreatorCommand then yields a5 0007 80 02 50, four CRC digits, then 5a.
 */
package com.tellevan.stellarhome.data.ble;

public class LightDetailsInfoRequest extends BleProtocol {
    public LightDetailsInfoRequest() {
        setRequestCode(true);
        setSequenceCode(IBLELight.GetInfoFromDevice);
        setCommandType(REQUEST_INFO);
        setCommandContent(null);
        setFrameLength();
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);
    }

    public LightDetailsInfoRequest(String str) {
        super(str);
        setRequestCode(true);
        setFrameHeader(RESPONSE);
        setFrameFooter(RESPONSE);
    }


    public void setFrameLength() {
        super.setFrameLength(IBLELight.COMMAND_LENGTH_EXCEPT_CONTENT);
    }
}
