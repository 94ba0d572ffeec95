/*
 * Presets request code 80 and sequence 14 but no frame length. Callers set the length, command
 * type, content and any offset before onCreatorCommand. A non-zero offset goes before the content
 * as decimal digits.
 */
package com.tellevan.stellarhome.data.ble;

public class LightUpgradeProtocol extends BleProtocol {
    public LightUpgradeProtocol() {
        setRequestCode(true);
        setSequenceCode(ExecuteLightUpgradeProtocol);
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

    @Override
    public void setmOffSet(int mOffSet) {
        super.setmOffSet(mOffSet);
    }
}
