package com.tellevan.stellarhome.util;

public class StringUtil {

    /**
     * Pads number with zeros to length characters: on the left when isLeft ("6" -> "06"), on the
     * right otherwise ("6" -> "60"). A number that is already long enough is returned as it is.
     */
    public static String zeroFormat(int number, int length, boolean isLeft) {
        StringBuilder sb = new StringBuilder(String.valueOf(number));
        while (sb.length() < length) {
            if (isLeft) {
                sb.insert(0, '0');
            } else {
                sb.append('0');
            }
        }
        return sb.toString();
    }

    /**
     * Escapes a text for the gateway's network configuration: every backslash and double quote
     * gets a backslash in front, e.g. my"wifi\ becomes my\"wifi\\. null stays null.
     */
    public static String transferredMeaning(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
