package com.lanrolor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void reportDatesRoundTripThroughTheirFormat() {
        Calendar c = Calendar.getInstance();
        c.setTime(DateTimeUtils.strToDate("yyyy-MM", "2023-12"));
        c.add(Calendar.MONTH, 1);
        assertEquals("2024-01-01", DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd"));
        assertNull(DateTimeUtils.strToDate("yyyy-MM", "12/2023"));
        assertEquals("2016-06-07", DateTimeUtils.getYMDdate("2016-06-07 12:30:00"));
    }

    @Test
    public void countdownsAreSplitIntoUnits() {
        assertEquals("01:02:05", DateTimeUtils.secToTime("3725"));
        assertEquals("1天1时1分", DateTimeUtils.formatDateTime("90061"));
        assertEquals("00:00:00", DateTimeUtils.secToTime("-5"));
    }
}
