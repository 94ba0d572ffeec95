/*
 * Assembles one BLE command frame as hex text and computes its CRC-16. Setters turn IBLELight
 * names into hex codes for the header, footer, request code, command type and some content. The
 * sequence code, setup way, offset and length are stored as given, except that an int length
 * becomes four hex digits. Subclasses preset the fields for one kind of request. onCreatorCommand
 * then joins the fields in a fixed order, appends the CRC and footer, and lowercases the result.
 */
package com.tellevan.stellarhome.data.ble;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BleProtocol implements IBLELight {


    /**
     * NEED_RESPONSE_CODE and NO_RESPONSE_CODE match the "80" and "00" text that setRequestCode
     * writes.
     */
    public static final byte RECV_SUCCESS_CODE = 0;
    public static final byte RECV_FAIL_CODE = 0x01;
    public static final byte RECV_PARAMS_ERROR_CODE = 0x02;
    public static final byte RECV_COMMAND_NOT_SUPPORT_CODE = 0x03;
    public static final byte NO_RESPONSE_CODE = 0x00;
    public static final byte NEED_RESPONSE_CODE = (byte) 0x80;

    /**
     * Each frame field holds hex text, two digits per byte, and stays null until its setter runs.
     */
    protected String frameHeader;
    protected String frameLength;
    protected String requestCode;
    protected String responseCode;
    protected String sequenceCode;
    protected String commandType;
    protected String commandContent;
    protected String frameVerify;
    protected String frameFooter;

    /**
     * Both fields are optional: setupWay goes into the frame only when non-null, and mOffSet only
     * when non-zero.
     */
    protected String setupWay;

    protected int mOffSet;

    public BleProtocol() {
    }

    /**
     * Keeps nothing from the given text; subclasses call it and then set the response header and
     * footer.
     */
    public BleProtocol(String str) {

    }

    public String getFrameHeader() {
        return frameHeader;
    }

    public void setFrameHeader(String frameHeader) {
        // A null name throws NullPointerException in the switch; any name other than REQUEST or
        // RESPONSE leaves the header as it was. The footer setter below follows the same rule.
        switch (frameHeader) {
            case REQUEST:
                this.frameHeader = "A5";
                break;
            case RESPONSE:
                this.frameHeader = "35";
                break;
        }
    }

    public String getFrameFooter() {
        return frameFooter;
    }

    public void setFrameFooter(String frameFooter) {
        switch (frameFooter) {
            case REQUEST:
                this.frameFooter = "5A";
                break;
            case RESPONSE:
                this.frameFooter = "53";
                break;
        }
    }

    public String getFrameLength() {
        return frameLength;
    }

    public void setFrameLength(int frameLength) {
        String strFrameLength = convertBigEndian(frameLength);
        this.frameLength = strFrameLength;
    }

    public void setFrameLength(String frameLength) {
        this.frameLength = frameLength;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(boolean needResponseCode) {
        if (needResponseCode)
            requestCode = "80";
        else
            requestCode = "00";
    }

    public String getSequenceCode() {
        return sequenceCode;
    }

    public void setSequenceCode(String sequenceCode) {
        this.sequenceCode = sequenceCode;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        // Setup and query codes of one feature differ only in the top bit, e.g. 00 and 80 for
        // on/off, and 40 and C0 for delayed on/off. Unlisted names keep the previous command type,
        // and a null name throws.
        switch (commandType) {
            case LIGHTONOFF_SETUP:
                this.commandType = "00";
                break;
            case LIGHTONOFF_QUERY:
                this.commandType = "80";
                break;
            case LIGHTLIGHTNESS_SETUP:
                this.commandType = "02";
                break;
            case LIGHTLIGHTNESS_QUERY:
                this.commandType = "82";
                break;
            case LIGHTCCT_SETUP:
                this.commandType = "03";
                break;
            case LIGHTCCT_QUERY:
                this.commandType = "83";
                break;
            case SETUP_DELAY_ONOFF:
                this.commandType = "40";
                break;
            case QUERY_DELAY_ONOFF:
                this.commandType = "C0";
                break;
            case REQUEST_SN:
                this.commandType = "51";
                break;
            case REQUEST_INFO:
                this.commandType = "50";
                break;
            case LIGHTCCT_START_UPGRADE:
                this.commandType = "F0";
                break;
            case LIGHTCCT_EXECUTE_UPGRADE:
                this.commandType = "F1";
                break;
            default:
                break;
        }
    }


    public String getSetupWay() {
        return setupWay;
    }

    public void setSetupWay(String setupWay) {
        this.setupWay = setupWay;
    }


    public void setmOffSet(int mOffSet) {
        this.mOffSet = mOffSet;
    }

    public String getCommandContent() {
        return commandContent;
    }

    public void setCommandContent(String commandContent) {

        // Null becomes empty so the switch does not throw, and the frame then carries no content.
        if (commandContent == null)
            commandContent = "";


        switch (commandContent) {
            case LIGHTON:
                this.commandContent = "01";
                break;
            case LIGHTOFF:
                this.commandContent = "00";
                break;
            case LIGHTAUTO:
                this.commandContent = "02";
                break;
            // Duration names are decimal and map to two-byte hex: 30 is 0x001e, 60 is 0x003c and
            // 90 is 0x005a. The cases match on the value, so any raw content equal to "30", "60"
            // or "90" is rewritten the same way.
            case DELAYDURATION1:
                this.commandContent = "001e";
                break;
            case DELAYDURATION2:
                this.commandContent = "003c";
                break;
            case DELAYDURATION3:
                this.commandContent = "005a";
                break;
            case CANCELDELAYDURATION:
                this.commandContent = "0000";
                break;
            default:
                this.commandContent = commandContent;
                break;
        }
    }


    /**
     * Splits the int into four big-endian bytes and writes the low two as two-digit hex. For
     * example, lengths 7 and 9 give "0007" and "0009".
     */
    public String convertBigEndian(int frameLength) {

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.asIntBuffer().put(frameLength);//把 int 转为4字节
        byte[] bytes = buffer.array();

        String result = "";
        // Starting at index 2 drops the high two bytes. So 65536 gives "0000", and -1 gives
        // "FFFF".
        for(int i =2;i<bytes.length;i++){
            result += String.format("%02X", bytes[i] & 0xFF);
        }
        return result;
    }

    public static short genCrc16(byte[] bytes) {
        return genCrc16(bytes, 0, bytes.length);
    }

    /**
     * Computes a bitwise CRC-16 with polynomial 0x1021 and a zero start value, most significant
     * bit first, over bytes[start] up to bytes[start+length-1]. A range past the array throws
     * ArrayIndexOutOfBoundsException. Example: for the single byte 0x01, seven zero bits leave crc
     * at 0; the last bit then differs from crc's top bit, so the result is 0x1021.
     */
    public static short genCrc16(byte[] bytes, int start, int length) {
        int polynomial = 0x1021;
        short crc = 0;
        for (int i = start; i < start + length; i++) {
            byte b = bytes[i];
            for (int j = 0; j < 8; j++) {
                // The data bit and crc's bit 15 are both reduced to 0x80 or 0. If they differ, the
                // shifted crc is XORed with the polynomial.
                byte bit = (byte) ((b >> (7 - j) & 1) == 1 ? 0x80 : 0);
                byte c15 = (byte) ((crc >> 8 & 0x80) == 0x80 ? 0x80 : 0);
                crc <<= 1;
                if (bit != c15) {
                    crc ^= polynomial;
                }
            }
        }
        return crc;
    }


    @Override
    public String onCreatorCommand() {
        // Fields go in this order: header, length, request code, sequence code, command type,
        // optional setup way, optional offset, content, CRC, footer. A null field is appended as
        // the text null, which is not hex, so the BigInteger parse throws NumberFormatException.
        // Example: LightDetailsInfoRequest gives a5 0007 80 02 50, then four CRC digits, then 5a.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getFrameHeader());
        stringBuffer.append(getFrameLength());
        stringBuffer.append(getRequestCode());
        stringBuffer.append(getSequenceCode());
        stringBuffer.append(getCommandType());
        if (setupWay != null)
            stringBuffer.append(getSetupWay());
        if (mOffSet != 0)
            stringBuffer.append(mOffSet);
        if (getCommandContent() != null)
            stringBuffer.append(getCommandContent());
        // The verify field is the CRC-16 of the bytes from the length through the content.
        // Leading zero bytes leave this CRC unchanged, so BigInteger's byte array serves.
        byte[] verified = new BigInteger(stringBuffer.substring(getFrameHeader().length()), 16).toByteArray();
        // Masking gives an int from 0 to 65535, padded to four digits: 0x1021 gives "1021", and
        // 0x0a gives "000a".
        frameVerify = String.format("%04x", genCrc16(verified) & 0xFFFF);
        stringBuffer.append(frameVerify);
        stringBuffer.append(getFrameFooter());
        // Lowercasing also turns fixed codes such as A5 and C0 into a5 and c0.
        return stringBuffer.toString().toLowerCase();
    }
}
