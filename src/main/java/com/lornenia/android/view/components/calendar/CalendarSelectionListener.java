package com.lornenia.android.view.components.calendar;

import java.util.List;

/**
 * Listener of the range picked in a CalendarPickerView.
 */
public interface CalendarSelectionListener {

    /**
     * Called after every pick with the selected days: the check-in day (FIRST) and, once picked, the check-out day (LAST).
     */
    void onDatesSelected(List<CalendarDay> calendarDays);

    /**
     * Asks the host to switch to the tab of the given date: 0 check-in, 1 check-out.
     */
    void performClickAt(int modelPosition);
}
