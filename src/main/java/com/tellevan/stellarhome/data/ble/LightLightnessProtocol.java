/*
 * Configures a LIGHTLIGHTNESS frame. Requests preset request code 80, header a5, footer 5a and
 * length "0009". The String constructor only sets response header 35 and footer 53.
 */
package com.tellevan.stellarhome.data.ble;

public class LightLightnessProtocol extends BleProtocol {

    public LightLightnessProtocol() {
        setRequestCode(true);
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);
        setFrameLength(9);

    }

    public LightLightnessProtocol(String str) {
        super(str);
        setFrameHeader(RESPONSE);
        setFrameFooter(RESPONSE);
        setRequestCode(true);
    }

    @Override
    public void setCommandType(String commandType) {
        // Only the query and setup names act: query sets command 82 with sequence 07, and setup
        // sets command 02 with sequence 08. Other names change nothing.
        switch (commandType) {
            case LIGHTLIGHTNESS_QUERY:
                super.setCommandType(LIGHTLIGHTNESS_QUERY);
                super.setSequenceCode(QueryLightLightnessProtocol);
                break;
            case LIGHTLIGHTNESS_SETUP:
                super.setCommandType(LIGHTLIGHTNESS_SETUP);
                super.setSequenceCode(SetupLightLightnessProtocol);
                break;
        }

    }

    public void setWay(String way) {
        // Only 00, 01 and 02 are stored, the values IBLELight names setValue, setAddValue and
        // setReduceValue; null throws.
        switch (way) {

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
