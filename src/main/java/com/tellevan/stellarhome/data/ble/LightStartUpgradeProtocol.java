/*
 * Presets request code 80, length "0009" and sequence 13. The caller sets the command type, e.g.
 * LIGHTCCT_START_UPGRADE for F0, and the content; both go straight to the base.
 */
package com.tellevan.stellarhome.data.ble;

public class LightStartUpgradeProtocol extends BleProtocol {
    public LightStartUpgradeProtocol() {
        setRequestCode(true);
        setFrameLength(9);
        setSequenceCode(StartLightUpgradeProtocol);
        setFrameHeader(REQUEST);
        setFrameFooter(REQUEST);
    }

    @Override
    public void setCommandType(String commandType) {
        super.setCommandType(commandType);
    }

    @Override
    public void setCommandContent(String commandContent) {
        super.setCommandContent(commandContent);
    }
}
