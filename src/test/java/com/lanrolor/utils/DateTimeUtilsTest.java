/*
 * Checks DateTimeUtils conversions: parsing a month string and formatting a calendar rolled
 * forward from it, a picker label that is no date leaving the calendar at today, trimming a
 * timestamp to its date, and splitting second counts into clock and day-hour-minute strings.
 */
package com.lanrolor.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void reportDatesRoundTripThroughTheirFormat() {
        Calendar c = Calendar.getInstance();
        c.setTime(DateTimeUtils.strToDate("yyyy-MM", "2023-12"));
        // Adding one month to the last month of a year must roll the year too, so the formatted
        // result shows that the parse kept both year and month.
        c.add(Calendar.MONTH, 1);
        assertEquals("2024-01-01", DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd"));
        Calendar picker = Calendar.getInstance();   // a picker whose label is no date starts today
        picker.setTime(DateTimeUtils.strToDate("yyyy-MM-dd", "选择"));
        // Both sides are compared as formatted days, not milliseconds, because the two Calendar
        // instances are created at different instants.
        assertEquals(DateTimeUtils.clanderToDateTime(Calendar.getInstance(), "yyyy-MM-dd"), DateTimeUtils.clanderToDateTime(picker, "yyyy-MM-dd"));
        assertEquals("2016-06-07", DateTimeUtils.getYMDdate("2016-06-07 12:30:00"));
    }

    @Test
    public void countdownsAreSplitIntoUnits() {
        // 3725 seconds is 3600 + 120 + 5, so one hour, two minutes and five seconds.
        assertEquals("01:02:05", DateTimeUtils.secToTime("3725"));
        // 90061 is 86400 + 3600 + 60 + 1, one day, one hour and one minute; the leftover second
        // does not appear in this format.
        assertEquals("1天1时1分", DateTimeUtils.formatDateTime("90061"));
        // A negative count comes out as zero on every unit.
        assertEquals("00:00:00", DateTimeUtils.secToTime("-5"));
    }
}
