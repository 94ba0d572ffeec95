package com.tellevan.stellarhome.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions between the UTC times of the smart conditions ("yyyy-MM-dd'T'HH:mm:ss'Z'", the
 * "time" parameter the server stores) and China Standard Time (GMT+08), the zone the smart screens
 * show and compute with (see SmartFragmentAdapter.calDateDifferent2).
 */
public class DateUtil {

    public static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final TimeZone CST = TimeZone.getTimeZone("GMT+08:00");

    /**
     * The instant date as a UTC string, e.g. 2022-12-15 18:30:00 CST gives "2022-12-15T10:30:00Z".
     */
    public static String CSTToUTC(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        format.setTimeZone(UTC);
        return format.format(date);
    }

    /**
     * The instant date written in China Standard Time with pattern, e.g. "HH:mm".
     */
    public static String UTCToCST(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(CST);
        return format.format(date);
    }

    /**
     * Reads utcTime as UTC_PATTERN and writes it in China Standard Time with pattern, e.g.
     * "2022-12-15T10:30:00Z" with "HH:mm" gives "18:30". A string that does not parse gives "".
     */
    public static String UTCToCST(String utcTime, String pattern) {
        SimpleDateFormat parser = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        parser.setTimeZone(UTC);
        try {
            return UTCToCST(parser.parse(utcTime), pattern);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
