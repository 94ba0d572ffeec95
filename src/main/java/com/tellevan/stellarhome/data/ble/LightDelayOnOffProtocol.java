/*
 * Configures a delayed on/off frame. Requests start with request code 80, length "0009", header a5
 * and footer 5a; the caller picks the command type and duration.
 */
package com.tellevan.stellarhome.data.ble;

public class LightDelayOnOffProtocol extends BleProtocol {
    public LightDelayOnOffProtocol() {
        setRequestCode(true);
        setFrameLength(9);
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);
    }

    public LightDelayOnOffProtocol(String str) {
        super(str);
        setRequestCode(true);
        setFrameHeader(RESPONSE);
        setFrameFooter(RESPONSE);
    }

    public void setDuration(String duration) {

        // Empty text cancels with "0000". Other text goes through the base mapping, so "30"
        // becomes "001e". Null throws here.
        if (duration.equals(""))
            super.setCommandContent(BleProtocol.CANCELDELAYDURATION);
        else
            super.setCommandContent(duration);
    }

    @Override
    public void setCommandType(String commandType) {
        // The base maps the command type first; only the two delay names also set a sequence code,
        // 05 or 06.
        super.setCommandType(commandType);
        switch (commandType) {
            case SETUP_DELAY_ONOFF:
                super.setSequenceCode(SetupLightDelayOnOffProtocol);
                break;
            case QUERY_DELAY_ONOFF:
                super.setSequenceCode(QueryLightDelayOnOffProtocol);
                break;
        }
    }
}
