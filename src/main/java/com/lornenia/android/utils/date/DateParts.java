package com.lornenia.android.utils.date;

/**
 * Day, month (1-based) and year of a "yyyy-M-d" date string.
 */
public class DateParts {

    private final int day;
    private final int month;
    private final int year;

    public DateParts(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
