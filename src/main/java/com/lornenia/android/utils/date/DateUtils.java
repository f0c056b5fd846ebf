/*
 * Works on dates written as "year-month-day" strings with one-based, unpadded month and day, plus
 * today and tomorrow read from the device clock. parseDateParts splits such a string, and the
 * comparison helpers turn each set of parts into a Calendar at local midnight so that only the day
 * matters; formatDate writes the string back. Month numbers differ by method: Calendar-derived
 * getters return zero-based months, while strings and DateParts use one-based ones. The symbol
 * builders copy the default locale's names with a capitalized first letter, and formatDayMonth
 * uses the short variant.
 */
package com.lornenia.android.utils.date;

import com.lornenia.android.utils.logging.AppLog;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * The month is shifted to Calendar's zero-based form before setting. Adding days rolls over
     * month and year, so offset 1 from the 31st of the twelfth month gives year+1, month 1, day 1.
     */
    public static String formatDateOffset(String dateToBeFormatted, int offset) {
        DateParts dateParts = parseDateParts(dateToBeFormatted);

        Calendar calendar = Calendar.getInstance();
        calendar.set(dateParts.getYear(), dateParts.getMonth() - 1, dateParts.getDay());

        calendar.add(Calendar.DATE, offset);
        String formattedDate = formatDate(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
        calendar.add(Calendar.DATE, -offset);

        return formattedDate;
    }

    /**
     * Comparing against the literal keeps a null provider from throwing and sends it to the 30-day
     * default.
     */
    public static int getMaxStayDays(String provider) {
        if("expedia".equals(provider)) return 28;
        return 30;
    }

    /**
     * Only the date field is read, so clearing the time fields does not change the value.
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns Calendar's zero-based month, so the first month is 0, not 1.
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.get(Calendar.MONTH);
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.get(Calendar.YEAR);
    }

    /**
     * Adding one day lets Calendar handle month ends, so on the last day of a month this returns
     * 1.
     */
    public static int getTomorrowDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.DATE, 1);
        int tomorow =  calendar.get(Calendar.DATE);
        calendar.add(Calendar.DATE, -1);

        return tomorow;
    }

    /**
     * Zero-based like getMonth; it differs from getMonth only on a month's last day.
     */
    public static int getTomorrowMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.DATE, 1);
        int tomorow =  calendar.get(Calendar.MONTH);
        calendar.add(Calendar.DATE, -1);

        return tomorow;

    }

    /**
     * Differs from getYear only on the last day of the year.
     */
    public static int getTomorrowYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.DATE, 1);
        int tomorow =  calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DATE, -1);

        return tomorow;

    }

    /**
     * The month is made one-based and nothing is padded, giving strings like year-3-7 that
     * parseDateParts and the comparisons accept.
     */
    public static String getTodayDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int month = calendar.get(Calendar.MONTH) + 1;
        String day = calendar.get(Calendar.YEAR)+"-"+month+"-"+calendar.get(Calendar.DATE);

        calendar.add(Calendar.DATE, -1);

        return day;
    }

    public static String getTomorrowDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.DATE, 1);
        int month = calendar.get(Calendar.MONTH) + 1;
        String day = calendar.get(Calendar.YEAR)+"-"+month+"-"+calendar.get(Calendar.DATE);

        calendar.add(Calendar.DATE, -1);

        return day;
    }

    /**
     * No zero padding: day 5 and month 3 give year-3-5. Callers pass a one-based month.
     */
    public static String formatDate(int day, int month, int year) {
        return year + "-" + month + "-" + day;
    }

    /**
     * Accepts a zero-based index, and anything outside 0 to 11 returns the literal "wrong". A
     * trailing dot is trimmed, so English short names come back without it.
     */
    public static String getShortMonthName(int index) {
        String ret = "wrong";
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        if (index >= 0 && index <= 11 ) {
            ret = months[index];
        }
        if(ret.endsWith(".")) ret = ret.substring(0, ret.length()-1);
        return ret;
    }

    /**
     * Expects year, month and day in that order, separated by hyphens, and passes them to
     * DateParts as day, month, year. Fewer than three parts throws ArrayIndexOutOfBoundsException,
     * and non-numeric parts throw NumberFormatException.
     */
    public static DateParts parseDateParts(String date) {
        String[] dateParts = date.split("-");

        return new DateParts(Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[0]));
    }

    /**
     * Unlike formatDateOffset, this passes the month to Calendar.set unchanged, so it must already
     * be zero-based. The pattern yields a capitalized weekday, a two-digit day and a short month
     * name in the default locale.
     */
    public static String formatDayMonth(int day, int month, int year) {
        DateFormatSymbols symbols = getCapitalizedShortSymbols();
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM", symbols);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        return formatter.format(calendar.getTime());
    }

    /**
     * Each string becomes local midnight in millis. The result is true when secondDate's instant
     * lies between dateToCheck's and firstDate's, with both ends inclusive.
     */
    public static boolean isDateBetween(String dateToCheck, String firstDate, String secondDate) {

        DateParts dateParts = parseDateParts(dateToCheck);
        DateParts firstDateParts = parseDateParts(firstDate);
        DateParts secondDateParts = parseDateParts(secondDate);

        Calendar c = Calendar.getInstance();
        c.set(dateParts.getYear(), dateParts.getMonth()-1, dateParts.getDay(), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long millis1 = c.getTimeInMillis();

        Calendar cal2 = Calendar.getInstance();
        cal2.set(firstDateParts.getYear(), firstDateParts.getMonth()-1, firstDateParts.getDay(), 0, 0, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        long millis3 = cal2.getTimeInMillis();

        Calendar cal3 = Calendar.getInstance();
        cal3.set(secondDateParts.getYear(), secondDateParts.getMonth()-1, secondDateParts.getDay(), 0, 0, 0);
        cal3.set(Calendar.MILLISECOND, 0);
        long millis2 = cal3.getTimeInMillis();

        return (millis1 <= millis2) && (millis2 <= millis3);
    }

    /**
     * True when dateToCheck is a later day than firstDate or the same day. Both calendars share
     * zone and settings, so equals matches exactly when the two midnights coincide.
     */
    public static boolean isNotBefore(String dateToCheck, String firstDate) {
        DateParts dateParts = parseDateParts(dateToCheck);
        DateParts firstDateParts = parseDateParts(firstDate);

        Calendar c = Calendar.getInstance();
        c.set(dateParts.getYear(), dateParts.getMonth()-1, dateParts.getDay(), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long millis1 = c.getTimeInMillis();

        Calendar cal2 = Calendar.getInstance();
        cal2.set(firstDateParts.getYear(), firstDateParts.getMonth()-1, firstDateParts.getDay(), 0, 0, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        long millis3 = cal2.getTimeInMillis();

        return (millis1 > millis3) || c.equals(cal2);
    }

    /**
     * Strict comparison: the same day on both sides returns false.
     */
    public static boolean isAfter(String date1, String date2) {
        DateParts dateParts = parseDateParts(date1);
        DateParts secondDateParts = parseDateParts(date2);

        Calendar cal1 = Calendar.getInstance();
        cal1.set(dateParts.getYear(), dateParts.getMonth()-1, dateParts.getDay(), 0, 0, 0);
        cal1.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.set(secondDateParts.getYear(), secondDateParts.getMonth()-1, secondDateParts.getDay(), 0, 0, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        return cal1.getTime().after(cal2.getTime());
    }

    /**
     * Returns a signed count that is positive when secondDate is later. Rounding absorbs
     * daylight-saving shifts: a 23-hour day gives 0.958 and rounds to 1, and a 25-hour day gives
     * 1.04 and also rounds to 1.
     */
    public static int daysBetween(String firstDate, String secondDate) {
        DateParts dateParts = parseDateParts(firstDate);
        DateParts secondDateParts = parseDateParts(secondDate);

        Calendar cal1 = Calendar.getInstance();
        cal1.set(dateParts.getYear(), dateParts.getMonth()-1, dateParts.getDay(), 0, 0, 0);
        cal1.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.set(secondDateParts.getYear(), secondDateParts.getMonth()-1, secondDateParts.getDay(), 0, 0, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        return (int) Math.round( (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
    }

    /**
     * Check-in may be today, but check-out must be at least tomorrow and strictly after check-in.
     * The three verbose logs repeat the same checks before the combined result.
     */
    public static boolean isValidStayRange(String checkIn, String checkOut) {
        AppLog.verbose("TAG", "CALENDAR STUFF M1: "+isNotBefore(checkIn, getTodayDateString())); // check in is not before today
        AppLog.verbose("TAG", "CALENDAR STUFF M1: "+isAfter(checkOut, getTodayDateString())); // check out is after today
        AppLog.verbose("TAG", "CALENDAR STUFF M1: "+isAfter(checkOut, checkIn)); // check out is after checkin
        return isNotBefore(checkIn, getTodayDateString()) && isAfter(checkOut, getTodayDateString()) && isAfter(checkOut, checkIn);
    }

    /**
     * Builds symbols for formatDayMonth from the default locale's short month and weekday names: a
     * trailing dot is cut, the first character is upper-cased and the rest lower-cased. Null or
     * empty entries are skipped and stay null in the new arrays.
     */
    private static DateFormatSymbols getCapitalizedShortSymbols() {
        StringBuilder builder = new StringBuilder();
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());

        String months[] = symbols.getShortMonths();
        String capitalizedMonths[]= new String[months.length];

        String weeks[] = symbols.getShortWeekdays();
        String capitalizedWeeks[] = new String[weeks.length];

        for (int index=0; index<months.length; index++){
            if (months[index] == null || months[index].isEmpty()) continue;

            String month = months[index];
            if(month.endsWith(".")) month = month.substring(0, months[index].length()-1);

            month = builder.append(Character.toUpperCase(month.charAt(0)))
                    .append(month.substring(1).toLowerCase()).toString();

            // append accumulates, so a fresh builder for each entry keeps the names from
            // concatenating.
            builder = new StringBuilder();
            capitalizedMonths[index]= month;
        }

        for (int index=0; index<weeks.length; index++){
            if (weeks[index] == null || weeks[index].isEmpty()) continue;

            String day = weeks[index];
            if(day.endsWith(".")) day = day.substring(0, weeks[index].length()-1);

            day = builder.append(Character.toUpperCase(day.charAt(0)))
                    .append(day.substring(1).toLowerCase()).toString();
            builder = new StringBuilder();
            capitalizedWeeks[index]= day;
        }

        symbols.setShortMonths(capitalizedMonths.length != 0 ? capitalizedMonths: months);
        symbols.setShortWeekdays(capitalizedWeeks.length != 0 ? capitalizedWeeks: weeks);

        return symbols;
    }

    /**
     * Reads the full month names but stores them in the short-month slot, so a pattern's MMM
     * renders the capitalized full name. Dots are not stripped here.
     */
    public static DateFormatSymbols getCapitalizedMonthSymbols() {
        StringBuilder builder = new StringBuilder();
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String Arraymonths[] = symbols.getMonths();
        String capitalizedArraymonths[] = new String[Arraymonths.length];

        for (int index=0; index<Arraymonths.length; index++){
            if (Arraymonths[index] == null || Arraymonths[index].isEmpty()) continue;
            capitalizedArraymonths[index]= builder.append(Character.toUpperCase(Arraymonths[index].charAt(0)))
                    .append(Arraymonths[index].substring(1).toLowerCase()).toString();
            builder = new StringBuilder();
        }
        symbols.setShortMonths(capitalizedArraymonths.length != 0 ? capitalizedArraymonths: Arraymonths);
        return symbols;
    }

    /**
     * Applies the same weekday capitalization and dot trimming as getCapitalizedShortSymbols and
     * leaves month names untouched.
     */
    public static DateFormatSymbols getCapitalizedWeekdaySymbols() {
        StringBuilder builder = new StringBuilder();
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());

        String Arrayweeks[] = symbols.getShortWeekdays();
        String capitalizedArrayweeks[] = new String[Arrayweeks.length];

        for (int index=0; index<Arrayweeks.length; index++){
            if (Arrayweeks[index] == null || Arrayweeks[index].isEmpty()) continue;

            String days = Arrayweeks[index];
            if(days.endsWith(".")) days = days.substring(0, Arrayweeks[index].length()-1);

            days = builder.append(Character.toUpperCase(days.charAt(0)))
                    .append(days.substring(1).toLowerCase()).toString();
            builder = new StringBuilder();
            capitalizedArrayweeks[index]= days;
        }

        symbols.setShortWeekdays(capitalizedArrayweeks.length != 0 ? capitalizedArrayweeks: Arrayweeks);
        return symbols;
    }
}
