/*
 * Builds a scrolling list of months for picking a stay. init sets the date bounds and returns a
 * FluentInitializer that preselects dates and attaches the listener. MonthAdapter draws each month
 * from the shared months list; every day cell is bound by the DayView, passed to each
 * DayDecorator, and tagged with its date so a tap reaches selectDate. The selection lives in
 * checkin and checkout, both cut to local midnight by dayStart so that equals and before
 * comparisons between days work; each change to them is followed by a data refresh and, when a
 * listener is set, a report of the selected days.
 */
package com.lornenia.android.view.components.calendar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.utils.date.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Scrolling list of months from the minimum to the maximum date in which a check-in / check-out range is picked.
 * In mode 0 a tap picks the check-in day, in mode 1 the check-out day; a check-out tap on or before the check-in
 * day starts a new range from that day.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        RANGE
    }

    /**
     * Styles a day cell after the DayView has bound it.
     */
    public interface DayDecorator {
        void decorate(TextView cell, CalendarDay day);
    }

    /**
     * One Calendar per month shown, each set to the first of its month; its list index is the
     * adapter position.
     */
    private final List<Calendar> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * Midnight of the day the view was built; getView compares each cell date with it to mark
     * today.
     */
    private final Date today = dayStart(new Date());
    private DayView dayView = new DayView();
    private List<DayDecorator> decorators = Collections.emptyList();
    private CalendarSelectionListener listener;
    private SelectionMode selectionMode = SelectionMode.RANGE;
    private Date minDate;
    private Date maxDate;
    private Date checkin;
    private Date checkout;
    /**
     * 0 picks the check-in and 1 the check-out; it is set by init, withListener or setMode.
     */
    private int mode;

    /**
     * Reads the date that getView stored in the cell's tag, so only cells of the shown month,
     * which carry both the tag and this listener, respond.
     */
    private final OnClickListener dayClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            selectDate((Date) view.getTag());
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    public void setCustomDayView(DayView dayView) {
        this.dayView = dayView;
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the given row with the week-day names, starting at the first day of the week.
     */
    public void setWeekDaysView(CalendarRowView weekDaysView) {
        String[] names = DateUtils.getCapitalizedWeekdaySymbols().getShortWeekdays();
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        weekDaysView.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            // names is indexed by the Calendar day constants 1 to 7; with Monday (2) as the first
            // day, i = 0 gives 1 % 7 + 1 = 2 and i = 6 gives 7 % 7 + 1 = 1, which is Sunday.
            label.setText(names[(firstDay - 1 + i) % 7 + 1]);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_form_unselected));
            weekDaysView.addCell(label);
        }
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the months from minDate to maxDate; days before minDate and from maxDate on can not be picked.
     *
     * @param supplier supplier of the rates (its maximum stay is checked by the caller)
     */
    public FluentInitializer init(String supplier, Date minDate, Date maxDate, CalendarSelectionListener listener, int mode) {
        this.minDate = dayStart(minDate);
        this.maxDate = dayStart(maxDate);
        this.listener = listener;
        this.mode = mode;
        // New bounds drop any earlier selection; withSelectedDates can set one again.
        checkin = null;
        checkout = null;

        months.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(this.minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Adds the month of minDate and each following month that starts before maxDate: minDate
        // 15 March and maxDate 10 May give March, April and May, while maxDate 1 May stops at
        // April, since none of May's days could be picked.
        while (month.getTime().before(this.maxDate)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode selectionMode) {
            CalendarPickerView.this.selectionMode = selectionMode;
            return this;
        }

        /**
         * Preselects the range: the first date is the check-in, the last the check-out day.
         */
        public FluentInitializer withSelectedDates(List<Date> dates) {
            if (dates != null && !dates.isEmpty()) {
                checkin = dayStart(dates.get(0));
                // One date sets only the check-in; with two or more, any dates between the first
                // and the last are ignored.
                checkout = dates.size() > 1 ? dayStart(dates.get(dates.size() - 1)) : null;
                // Scrolls to the month of the check-in; the list does not move if that month is
                // outside it.
                scrollToDate(checkin);
            }
            adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * Sets the listener and the mode, and reports the current selection to the listener.
         */
        public FluentInitializer withListener(CalendarSelectionListener listener, int mode) {
            CalendarPickerView.this.listener = listener;
            CalendarPickerView.this.mode = mode;
            // The listener must not be null here; it receives the preselected range at once, which
            // may be an empty list.
            listener.onDatesSelected(getSelectedDays());
            return this;
        }
    }

    /**
     * @param mode 0 to pick the check-in day, 1 to pick the check-out day
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return the check-in day (0) or the check-out day (1), or null if not picked
     */
    public CalendarDay getSelectedDay(int position) {
        if (position == 0) {
            return checkin != null ? new CalendarDay(checkin, CalendarDay.Position.FIRST) : null;
        }
        // Any position other than 0 is treated as the check-out.
        return checkout != null ? new CalendarDay(checkout, CalendarDay.Position.LAST) : null;
    }

    private List<CalendarDay> getSelectedDays() {
        List<CalendarDay> days = new ArrayList<>();
        if (checkin != null) {
            days.add(getSelectedDay(0));
        }
        if (checkout != null) {
            days.add(getSelectedDay(1));
        }
        return days;
    }

    private void selectDate(Date date) {
        if (!isSelectable(date)) {
            return;
        }
        // Check-in branch: mode 0, no check-in yet, or a check-out tap on or before the check-in;
        // only a mode-1 tap after the check-in reaches the check-out branch below.
        if (mode == 0 || checkin == null || !date.after(checkin)) {
            // a check-out tap on or before the check-in starts a new range; a new check-in keeps a later check-out
            if (mode != 0 || (checkout != null && !checkout.after(date))) {
                checkout = null;
            }
            checkin = date;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDatesSelected(getSelectedDays());
                // After each check-in pick the host is asked to move to the check-out tab, in mode
                // 0 as well.
                listener.performClickAt(1);
            }
        } else {
            checkout = date;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDatesSelected(getSelectedDays());
            }
        }
    }

    private boolean isSelectable(Date date) {
        // Days from minDate up to, but not including, maxDate can be picked; before init, minDate
        // is null and no day can be picked.
        return minDate != null && !date.before(minDate) && date.before(maxDate);
    }

    private CalendarDay.Position positionOf(Date date) {
        // equals matches only because cell dates and the selection are all local midnight; a day
        // that is both check-in and check-out reports FIRST.
        if (date.equals(checkin)) {
            return CalendarDay.Position.FIRST;
        } else if (date.equals(checkout)) {
            return CalendarDay.Position.LAST;
        } else if (checkin != null && checkout != null && date.after(checkin) && date.before(checkout)) {
            return CalendarDay.Position.MIDDLE;
        }
        return CalendarDay.Position.NONE;
    }

    private void scrollToDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && months.get(i).get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Sets the time to 00:00:00.000 in the default time zone, so any two instants on the same day
     * compare equal.
     */
    private static Date dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout monthView = (LinearLayout) convertView;
            if (monthView == null) {
                monthView = createMonthView();
            }
            Calendar month = months.get(position);
            // The title is the short month name and the four-digit year, taken from the
            // capitalized month symbols.
            SimpleDateFormat titleFormat = new SimpleDateFormat("MMM yyyy", DateUtils.getCapitalizedMonthSymbols());
            ((TextView) monthView.getChildAt(0)).setText(titleFormat.format(month.getTime()));

            Calendar day = (Calendar) month.clone();
            // Counts the leading days from the previous month: a month starting on Wednesday (4)
            // with Monday (2) as the first day gives (4 - 2 + 7) % 7 = 2, so the grid starts two
            // days earlier, on Monday.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -offset);
            // Child 0 is the title and children 1 to 6 are the week rows built by createMonthView.
            for (int row = 1; row < monthView.getChildCount(); row++) {
                CalendarRowView week = (CalendarRowView) monthView.getChildAt(row);
                // A week that starts after the month's last day is hidden; the first row always
                // shows, since it holds the 1st.
                week.setVisibility(day.get(Calendar.MONTH) == month.get(Calendar.MONTH) || row == 1 ? VISIBLE : GONE);
                for (int column = 0; column < 7; column++) {
                    TextView cell = (TextView) week.getChildAt(column);
                    if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                        Date date = day.getTime();
                        CalendarDay calendarDay = new CalendarDay(date, positionOf(date));
                        dayView.bind(cell, calendarDay, isSelectable(date), date.equals(today));
                        // Decorators run after the DayView, so their styling overrides the default
                        // binding.
                        for (DayDecorator decorator : decorators) {
                            decorator.decorate(cell, calendarDay);
                        }
                        cell.setTag(date);
                        cell.setOnClickListener(dayClickListener);
                        cell.setVisibility(VISIBLE);
                    } else {
                        // Cells outside the month stay INVISIBLE so the grid's columns stay
                        // aligned, and they lose any click listener a recycled view may still
                        // carry.
                        cell.setOnClickListener(null);
                        cell.setVisibility(INVISIBLE);
                    }
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            return monthView;
        }

        private LinearLayout createMonthView() {
            LinearLayout monthView = new LinearLayout(getContext());
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            // Converts 16 dp to pixels for the title's top padding; half of that goes below the
            // title.
            int padding = Math.round(16 * getResources().getDisplayMetrics().density);
            title.setPadding(0, padding, 0, padding / 2);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_month_text_active));
            monthView.addView(title);
            // Six rows of seven cells are enough for any month, since a month spans at most six
            // weeks.
            for (int row = 0; row < 6; row++) {
                CalendarRowView week = new CalendarRowView(getContext());
                for (int column = 0; column < 7; column++) {
                    week.addCell(dayView.createView(getContext()));
                }
                monthView.addView(week);
            }
            return monthView;
        }
    }
}
