/*
 * Configures a LIGHTCCT frame. The request constructor presets request code 80, header a5, footer
 * 5a and the literal length "000a". The String constructor sets response header 35 and footer 53.
 */
package com.tellevan.stellarhome.data.ble;

public class LightCCTProtocol extends BleProtocol {
    public LightCCTProtocol() {
        setRequestCode(true);
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);
        setFrameLength("000a");
    }

    public LightCCTProtocol(String str) {
        super(str);
        setFrameHeader(RESPONSE);
        setFrameFooter(RESPONSE);
        setRequestCode(true);
    }

    @Override
    public void setCommandType(String commandType) {
        // Only the two CCT names act, each also setting its sequence code: 09 for query, 11 for
        // setup. Other names change nothing.
        switch (commandType){
            case LIGHTCCT_QUERY:
                super.setCommandType(LIGHTCCT_QUERY);
                super.setSequenceCode(QueryLightCCTProtocol);
                break;
            case LIGHTCCT_SETUP:
                super.setCommandType(LIGHTCCT_SETUP);
                super.setSequenceCode(SetupLightCCTProtocol);
                break;
        }

    }

    public void setWay(String way) {
        // Values other than 00, 01 or 02 leave setupWay unchanged, so while it is null it stays
        // out of the frame; a null way throws.
        switch (way){
            case "02":
                super.setSetupWay("02");
                break;
            case "01":
                super.setSetupWay("01");
                break;
            case "00":
                super.setSetupWay("00");
                break;
        }

    }

    @Override
    public void setCommandContent(String commandContent) {
        super.setCommandContent(commandContent);

    }



}
