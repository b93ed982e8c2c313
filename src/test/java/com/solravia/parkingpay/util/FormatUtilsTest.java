/*
 * Checks the formatting helpers on fixed inputs: money strings, signed millisecond differences,
 * durations, display times and the last-day-of-month test, including a leap February.
 */
package com.solravia.parkingpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatUtilsTest {

    @Test
    public void moneyHasTwoDecimalsAndNoGrouping() {
        assertEquals("12.50", FormatUtils.formatMoney("12.5"));
        // 300 / 100 is integer division, so the input is "3".
        assertEquals("3.00", FormatUtils.formatMoney("" + 300 / 100));
        // 0.125 gives 0.13, so halves round up; on the next line, 1234560 / 100.0 is 12345.6,
        // printed with no grouping separator.
        assertEquals("0.13", FormatUtils.formatMoney("0.125"));
        assertEquals("12345.60", FormatUtils.formatMoney("" + 1234560 / 100.0));
    }

    @Test
    public void timeDifferenceIsEndMinusStartInMillis() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // The span crosses midnight into the leap day: 60 + 30 seconds is 90,000 ms.
        assertEquals(90000L, FormatUtils.timeDifference("2024-02-28 23:59:00", "2024-02-29 00:00:30", pattern));
        assertEquals(-90000L, FormatUtils.timeDifference("2024-02-29 00:00:30", "2024-02-28 23:59:00", pattern));
        // An unparsable start gives 0 instead of throwing.
        assertEquals(0L, FormatUtils.timeDifference("not a time", "2024-02-29 00:00:30", pattern));
    }

    @Test
    public void durationsAndDates() {
        assertEquals("1小时15分钟", FormatUtils.formatDuration("75"));
        assertEquals("40分钟", FormatUtils.formatDuration("40"));
        // The 59 extra seconds are dropped, not rounded.
        assertEquals("2小时0分钟", FormatUtils.formatOvertime(2 * 3600 * 1000L + 59 * 1000L));
        assertEquals("02-29 08:05", FormatUtils.formatDisplayTime("2024-02-29 08:05:09"));
        assertTrue(FormatUtils.isLastDayOfMonth(2024, 2, 29));
        assertTrue(FormatUtils.isLastDayOfMonth(2023, 2, 28));
        assertFalse(FormatUtils.isLastDayOfMonth(2024, 2, 28));
    }
}
