/*
 * Uppercase hex text for bytes, shorts and byte arrays.
 */
package lite.internal.core;

/**
 * Hex text for logs.
 */
public class Utils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytetoHexString(byte b) {
        // The mask after the shift removes the sign bits. For 0xAB (-85), b >> 4 is -6, and -6 &
        // 0x0f is 0x0A, giving "AB".
        return new String(new char[]{HEX[(b >> 4) & 0x0f], HEX[b & 0x0f]});
    }

    public static String shortToHexString(short s) {
        // High byte first: 0x12AB gives "12AB".
        return bytetoHexString((byte) (s >> 8)) + bytetoHexString((byte) s);
    }

    public static String byte2hex(byte[] data) {
        return byte2hex(data, false);
    }

    /**
     * With space true the bytes are separated by blanks ("01 AB"), otherwise joined ("01AB").
     */
    public static String byte2hex(byte[] data, boolean space) {
        if (data == null) {
            return "null";
        }
        // Three characters per byte is enough for the spaced form.
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (space && i > 0) {
                sb.append(' ');
            }
            sb.append(bytetoHexString(data[i]));
        }
        return sb.toString();
    }
}
