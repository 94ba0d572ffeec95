package com.tellevan.stellarhome.ble;

/**
 * Number and byte text conversions used by the BLE protocol code and the version displays.
 */
public class TypeConversion {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private TypeConversion() {
    }

    /**
     * Reads a text of '0' and '1' digits as an unsigned binary number, e.g. "0000000000001010"
     * gives 10. At most 31 digits fit; other characters throw NumberFormatException.
     */
    public static Integer Biannary2Decimal(String binary) {
        return Integer.valueOf(binary, 2);
    }

    /**
     * Upper-case hex text of value, padded on the left with zeros to byteLen bytes (two digits
     * each). byteLen 0 means no padding: 18 gives "12", and 18 with byteLen 2 gives "0012". A
     * longer result is not cut.
     */
    public static String intToHexString(int value, int byteLen) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        while (hex.length() < byteLen * 2) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    /**
     * The first len bytes as upper-case hex, two digits per byte, separated by one space, e.g.
     * {0x35, 0x00, 0xC0} gives "35 00 C0". Callers that cut the text by offset remove the spaces
     * first.
     */
    public static String bytes2HexString(byte[] bytes, int len) {
        StringBuilder sb = new StringBuilder(len * 3);
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }
}
