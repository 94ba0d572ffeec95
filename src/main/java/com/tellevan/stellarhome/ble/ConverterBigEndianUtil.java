/*
 * Reads values from byte arrays with the most significant byte first, starting at the given
 * offset. Short, int and long values are built by masking each byte to 0–255 and shifting it into
 * place; float and double reuse the int and long readers and reinterpret the bits. The overloads
 * without an offset read from 0, and the hex overloads without a length default to two bytes.
 */
package com.tellevan.stellarhome.ble;

/**
 * 大端字节序转换
 */
public class ConverterBigEndianUtil {

    /**
     * Package-private; every member is static, so no instance is needed.
     */
    ConverterBigEndianUtil(){

    }

    public static String getHex(byte data[]) {
        return  getHex(data, 0, 2);
    }

    public static String getHex(byte data[], int offset) {
        return getHex(data, offset, 2);
    }

    public static short getShort(byte data[]) {
        return getShort(data, 0);
    }

    public static int getInt(byte data[]) {
        return getInt(data, 0);
    }


    public static long getLong(byte data[]) {
        return getLong(data, 0);
    }

    public static float getFloat(byte data[]) {
        return getFloat(data, 0);
    }

    public static double getDouble(byte data[]) {
        return getDouble(data, 0);
    }

    /**
     * Reads length bytes starting at offset, two hex digits per byte; for example {0x1A, 0xF3}
     * gives "1AF3". It throws if offset + length passes the end of the array.
     */
    public static String getHex(byte data[], int offset, int length) {
        StringBuffer hexSB = new StringBuffer();

        for(int i = 0; i < length; i++) {
            // >> binds tighter than &, so the high nibble is shifted down first and then masked,
            // which also drops the sign bits a negative byte carries.
            hexSB.append("0123456789ABCDEF".charAt(0xf & data[offset + i] >> 4));
            hexSB.append("0123456789ABCDEF".charAt(0xf & data[offset + i]));
        }

        return hexSB.toString();
    }

    public static short getShort(byte data[], int offset) {
        // Example: {0x01, 0x02} gives 258, and {0xFF, 0xFE} gives 0xFFFE, which the cast turns
        // into -2.
        return (short) (0
                | (data[offset + 0] & 0xFF) << 8
                | (data[offset + 1] & 0xFF) << 0
        );
    }

    public static int getInt(byte data[], int offset) {
        // Without & 0xFF a byte such as 0x80 would sign-extend to -128 and set every upper bit of
        // the result.
        return 0
                | (data[offset + 0] & 0xFF) << 24
                | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF) << 0
                ;
    }

    public static long getLong(byte data[], int offset) {
        // Each byte is widened to long before shifting, because an int shift uses only the low
        // five bits of its count, so a shift of 56 would act as 24.
        return 0l
                | ((long) data[offset + 0] & 0xFF) << 56
                | ((long) data[offset + 1] & 0xFF) << 48
                | ((long) data[offset + 2] & 0xFF) << 40
                | ((long) data[offset + 3] & 0xFF) << 32
                | ((long) data[offset + 4] & 0xFF) << 24
                | ((long) data[offset + 5] & 0xFF) << 16
                | ((long) data[offset + 6] & 0xFF) << 8
                | ((long) data[offset + 7] & 0xFF) << 0
                ;
    }

    public static float getFloat(byte data[], int offset) {
        // Example: bytes 3F 80 00 00 give 0x3F800000, which is 1.0f.
        return Float.intBitsToFloat(getInt(data, offset));
    }

    public static double getDouble(byte data[], int offset) {
        return Double.longBitsToDouble(getLong(data, offset));
    }


}
