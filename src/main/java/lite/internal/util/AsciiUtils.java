/*
 * Turns raw bytes into a String with US-ASCII decoding.
 */
package lite.internal.util;

import java.nio.charset.Charset;

public class AsciiUtils {

    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * Bytes outside 0..127 become the replacement character.
     */
    public static String bytesToAsciiStr(byte[] data) {
        return new String(data, ASCII);
    }
}
