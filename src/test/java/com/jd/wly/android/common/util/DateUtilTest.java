/*
 * parseDateHHMM renders a duration in milliseconds as hours and minutes and drops seconds. It
 * gives an empty string for zero and does not wrap hours at 24. getStandardTime zero-pads the
 * hours. parseDate parses and formats dates with the given pattern.
 */
package com.jd.wly.android.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void durationsReadAsHoursAndMinutes() {
        // 9,015,000 ms is 2 h 30 min 15 s, and the 15 seconds are truncated.
        long twoAndAHalfHours = (2 * 60 + 30) * 60_000L + 15_000;
        assertEquals("2小时30分", DateUtil.parseDateHHMM(twoAndAHalfHours));
        assertEquals("45分", DateUtil.parseDateHHMM(45 * 60_000L));
        // 26 hours stay 26 and do not wrap to a day.
        assertEquals("26小时0分", DateUtil.parseDateHHMM(26 * 3_600_000L));
        assertEquals("", DateUtil.parseDateHHMM(0));
        assertEquals("02时30分", DateUtil.getStandardTime(twoAndAHalfHours));
    }

    @Test
    public void datesParseAndFormatWithTheGivenPattern() {
        // 29 February 2024 is a valid leap day and survives the round trip.
        assertEquals("2024-02-29 08:05", DateUtil.parseDate(DateUtil.parseDate("20240229 0805", "yyyyMMdd HHmm"), "yyyy-MM-dd HH:mm"));
    }
}
