/*
 * Checks range picking in CalendarPickerView by tapping day cells in the adapter's month views,
 * within 10 March to 20 May 2030. The view reports each selection to the test host. When it wants
 * the other tab, it calls performClickAt, and the host answers by switching the view's mode. In
 * these tests mode 0 taps a check-in and mode 1 taps a check-out.
 */
package com.lornenia.android.view.components.calendar;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CalendarPickerViewTest {

    /**
     * Each list the view passes to onDatesSelected, in order; entry 0 is the one sent during init.
     */
    private final List<List<CalendarDay>> selections = new ArrayList<>();
    /**
     * Tab positions the view asked the host to click, in order.
     */
    private final List<Integer> tabClicks = new ArrayList<>();
    private CalendarPickerView calendar;

    // Plays the host: a tab click switches the picking mode, as CalendarActivity does
    private final CalendarSelectionListener host = new CalendarSelectionListener() {
        @Override
        public void onDatesSelected(List<CalendarDay> calendarDays) {
            selections.add(calendarDays);
        }

        @Override
        public void performClickAt(int modelPosition) {
            tabClicks.add(modelPosition);
            calendar.setMode(modelPosition);
        }
    };

    @Before
    public void setUp() {
        calendar = new CalendarPickerView(RuntimeEnvironment.getApplication(), null);
        calendar.setCustomDayView(new DayView());
    }

    private static Date day(int month, int dayOfMonth) {
        return new GregorianCalendar(2030, month, dayOfMonth).getTime();
    }

    private void init(List<Date> selected) {
        calendar.init("own", day(Calendar.MARCH, 10), day(Calendar.MAY, 20), host, 0)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selected)
                .withListener(host, 0);
    }

    // Taps the cell of the date in the month list (March 2030 is the first month)
    private void tap(Date date) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);
        // The adapter position is the month's offset from March: an April date asks for position
        // 1, and a May date for 2.
        ViewGroup month = (ViewGroup) calendar.getAdapter().getView(calendarDate.get(Calendar.MONTH) - Calendar.MARCH, null, calendar);
        // Child 0 of a month view is skipped; week rows are searched from index 1.
        for (int row = 1; row < month.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) month.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                View cell = week.getChildAt(i);
                // Cells are matched by their Date tag, and a hidden cell is passed over even when
                // its tag matches.
                if (cell.getVisibility() == View.VISIBLE && date.equals(cell.getTag())) {
                    cell.performClick();
                    return;
                }
            }
        }
        // Fails instead of tapping nothing when the date has no shown cell.
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void checkinThenCheckoutPicksTheRange() {
        init(null);
        // With no dates given, init still reports one selection, and it is empty.
        assertEquals(0, selections.get(0).size());

        tap(day(Calendar.MARCH, 20));
        assertEquals(day(Calendar.MARCH, 20), calendar.getSelectedDay(0).getDate());
        // Picking the check-in makes the view ask the host to click tab 1, which puts it into
        // check-out mode.
        assertEquals(Arrays.asList(1), tabClicks);

        tap(day(Calendar.APRIL, 2));
        assertEquals(day(Calendar.APRIL, 2), calendar.getSelectedDay(1).getDate());
        List<CalendarDay> last = selections.get(selections.size() - 1);
        assertEquals(CalendarDay.Position.FIRST, last.get(0).getPosition());
        assertEquals(CalendarDay.Position.LAST, last.get(1).getPosition());
        assertEquals(day(Calendar.APRIL, 2), last.get(1).getDate());
    }

    @Test
    public void checkoutOnOrBeforeCheckinStartsANewRange() {
        init(Arrays.asList(day(Calendar.MARCH, 20), day(Calendar.MARCH, 25)));
        // Both given dates are reported at init, before any tap.
        assertEquals(2, selections.get(0).size());

        calendar.setMode(1);
        // In check-out mode, a day before the check-in (15 March, before 20 March) becomes the new
        // check-in and clears the check-out.
        tap(day(Calendar.MARCH, 15));
        assertEquals(day(Calendar.MARCH, 15), calendar.getSelectedDay(0).getDate());
        assertNull(calendar.getSelectedDay(1));

        // a new check-in after the check-out drops the check-out
        tap(day(Calendar.MARCH, 18));
        calendar.setMode(0);
        tap(day(Calendar.MARCH, 30));
        assertEquals(day(Calendar.MARCH, 30), calendar.getSelectedDay(0).getDate());
        assertNull(calendar.getSelectedDay(1));
    }

    @Test
    public void daysOutsideTheMinAndMaxDatesCanNotBePicked() {
        init(null);
        tap(day(Calendar.MARCH, 9));
        tap(day(Calendar.MAY, 20));
        assertNull(calendar.getSelectedDay(0));
        // Neither 9 March, a day before the minimum, nor 20 May, the maximum itself, is accepted,
        // so only init's selection was ever reported.
        assertEquals(1, selections.size());
    }
}
