package com.lornenia.android.view.components.calendar;

import java.util.Date;

/**
 * A day of the calendar and its place in the selected check-in / check-out range.
 */
public class CalendarDay {

    public enum Position {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    private final Position position;

    CalendarDay(Date date, Position position) {
        this.date = date;
        this.position = position;
    }

    public Date getDate() {
        return date;
    }

    public Position getPosition() {
        return position;
    }
}
