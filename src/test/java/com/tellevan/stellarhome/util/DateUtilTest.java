package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/**
 * Timing conditions are stored in UTC and shown in China Standard Time (GMT+08), whatever the zone
 * of the phone.
 */
public class DateUtilTest {

    @Test
    public void timingConditionTimeRoundTripsBetweenUtcAndCst() {
        Date date = new Date(1671100200000L); // 2022-12-15 10:30:00 UTC
        assertEquals("2022-12-15T10:30:00Z", DateUtil.CSTToUTC(date));
        assertEquals("18:30", DateUtil.UTCToCST(date, "HH:mm"));
        assertEquals("18:30", DateUtil.UTCToCST("2022-12-15T10:30:00Z", "HH:mm"));
        assertEquals("2022-12-16T02:30:00Z", DateUtil.UTCToCST("2022-12-15T18:30:00Z", "yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    @Test
    public void unparsableTimeGivesEmptyText() {
        assertEquals("", DateUtil.UTCToCST("18:30", "HH:mm"));
    }
}
