/*
 * Builds on/off requests and reads on/off responses. A request has no frame length until
 * setCommandContent runs, so that call must come before onCreatorCommand. The String constructor
 * parses the status byte from received hex.
 */
package com.tellevan.stellarhome.data.ble;

public class LightOnOffProtocol extends BleProtocol {
    int mLightOnOffStatus;


    public LightOnOffProtocol() {
        setRequestCode(true);
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);

    }

    public LightOnOffProtocol(String str) {
        super(str);
        setFrameHeader(RESPONSE);
        setFrameFooter(RESPONSE);
        setRequestCode(true);
        // Characters 12 and 13 are the byte after header, length, request, sequence and command
        // type, so "35000880038001" gives 1. Shorter text throws StringIndexOutOfBoundsException.
        String onOffStatus = str.substring(12, 14);
        mLightOnOffStatus = Integer.parseInt(onOffStatus, 16);

    }

    @Override
    public void setCommandType(String commandType) {
        switch (commandType) {
            case LIGHTONOFF_QUERY:
                super.setCommandType(LIGHTONOFF_QUERY);
                super.setSequenceCode(QueryOnoffStatus);
                break;
            case LIGHTONOFF_SETUP:
                super.setCommandType(LIGHTONOFF_SETUP);
                super.setSequenceCode(SetupOnoffStatus);
                break;
        }

    }

    @Override
    public void setCommandContent(String commandContent) {
        // Names other than LIGHTON, LIGHTOFF and LIGHTAUTO leave the content unchanged, yet the
        // length "0008" is still set; null throws.
        switch (commandContent) {
            case LIGHTON:
                super.setCommandContent(LIGHTON);
                break;
            case LIGHTOFF:
                super.setCommandContent(LIGHTOFF);
                break;
            case LIGHTAUTO:
                super.setCommandContent(LIGHTAUTO);
                break;
        }
        setFrameLength();
    }


    public void setFrameLength() {
        super.setFrameLength(COMMAND_LENGTH_EXCEPT_CONTENT + 1);
    }

    public int getmLightOnOffStatus() {
        return mLightOnOffStatus;
    }


}
