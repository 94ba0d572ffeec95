package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    /** The trail records show "08:05-08:06": the next minute is padded to two digits. */
    @Test
    public void zeroFormatPadsToTheGivenWidth() {
        assertEquals("06", StringUtil.zeroFormat(6, 2, true));
        assertEquals("60", StringUtil.zeroFormat(6, 2, false));
        assertEquals("123", StringUtil.zeroFormat(123, 2, true));
    }

    /** SSID and password sent to a gateway get their backslashes and double quotes escaped. */
    @Test
    public void transferredMeaningEscapesBackslashAndQuote() {
        assertEquals("my\\\"wifi\\\\", StringUtil.transferredMeaning("my\"wifi\\"));
        assertEquals("plain", StringUtil.transferredMeaning("plain"));
    }
}
