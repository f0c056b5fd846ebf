/*
 * Pins how DateUtils handles date strings. Server dates such as 2024-03-05 are zero-padded, app
 * dates are year-month-day without padding, and getShortMonthName takes a zero-based month.
 * Offsets and day counts are checked across month, leap-year and year ends and over a
 * daylight-saving change in a fixed zone.
 */
package com.lornenia.android.utils.date;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    @Test
    public void parsesServerDatesAndFormatsAppDates() {
        DateParts parts = DateUtils.parseDateParts("2024-03-05");
        assertEquals(5, parts.getDay());
        assertEquals(3, parts.getMonth());
        assertEquals(2024, parts.getYear());

        // formatDate drops leading zeros: month 3 and day 5 give 2024-3-5.
        assertEquals("2024-3-5", DateUtils.formatDate(parts.getDay(), parts.getMonth(), parts.getYear()));
        // getMonth() is 1-based (3 for March) while getShortMonthName takes a 0-based index, hence
        // the minus one.
        assertEquals("Mar", DateUtils.getShortMonthName(parts.getMonth() - 1));
    }

    @Test
    public void offsetsAcrossMonthAndYearEnds() {
        assertEquals("2024-2-1", DateUtils.formatDateOffset("2024-1-31", 1));
        // 2023 is not a leap year, so 28 February plus one day is 1 March; the line above crosses
        // from 31 January into February.
        assertEquals("2023-3-1", DateUtils.formatDateOffset("2023-2-28", 1));
        // 20 December plus 30 days: 11 days to 31 December, then 19 more, giving 2024-1-19.
        assertEquals("2024-1-19", DateUtils.formatDateOffset("2023-12-20", 30));
    }

    @Test
    public void comparesDatesAndStayRanges() {
        // 2024 is a leap year: from 27 February to 1 March is 28, 29, 1, three days.
        assertEquals(3, DateUtils.daysBetween("2024-2-27", "2024-3-1"));
        assertTrue(DateUtils.isAfter("2024-3-2", "2024-3-1"));
        // isAfter is strict, so equal dates fail, while isNotBefore accepts them.
        assertFalse(DateUtils.isAfter("2024-3-1", "2024-3-1"));
        assertTrue(DateUtils.isNotBefore("2024-3-1", "2024-3-1"));

        // CalendarActivity: is the checkout between the checkin and the checkin plus the longest stay?
        String checkin = "2024-1-10";
        // 2024-1-10 plus this maximum gives 2024-2-7, so the maximum is 28 days: 21 to reach 31
        // January, then 7 more.
        String lastCheckout = DateUtils.formatDateOffset(checkin, DateUtils.getMaxStayDays("expedia"));
        assertEquals("2024-2-7", lastCheckout);
        // isDateBetween includes the upper end: the last checkout passes, the day after fails.
        assertTrue(DateUtils.isDateBetween(checkin, lastCheckout, "2024-2-7"));
        assertFalse(DateUtils.isDateBetween(checkin, lastCheckout, "2024-2-8"));
        assertEquals(30, DateUtils.getMaxStayDays("hotelbeds"));

        // Checkout after checkin is valid; the reversed pair is not.
        assertTrue(DateUtils.isValidStayRange(DateUtils.getTodayDateString(), DateUtils.getTomorrowDateString()));
        assertFalse(DateUtils.isValidStayRange(DateUtils.getTomorrowDateString(), DateUtils.getTodayDateString()));
    }

    @Test
    public void countsNightsAcrossADaylightSavingChange() {
        TimeZone zone = TimeZone.getDefault();
        // Lisbon moves its clocks forward on 31 March 2024, so that night lasts 23 hours; counting
        // whole 24-hour spans over the 47 hours would give one night, not two.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Lisbon"));
        try {
            assertEquals(2, DateUtils.daysBetween("2024-3-30", "2024-4-1"));
        } finally {
            // Restores the default zone so later tests do not run in Lisbon time.
            TimeZone.setDefault(zone);
        }
    }
}
