/*
 * Creates and styles the TextView cells for calendar days. createView gives a centred cell with
 * vertical padding. bind sets the day-of-month number, enablement, weight and colours from the
 * CalendarDay position and the selectable and today flags.
 */
package com.lornenia.android.view.components.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.lornenia.android.R;

import java.util.Calendar;

/**
 * Makes and styles the day cells of the calendar: the ends of the range are filled, the days in between tinted,
 * days that can not be picked greyed out and today in bold.
 */
public class DayView {

    public TextView createView(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // 12dp in pixels: at density 2.0 this is 24px top and bottom, with no horizontal padding.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    public void bind(TextView cell, CalendarDay day, boolean selectable, boolean today) {
        Context context = cell.getContext();
        // Calendar.getInstance uses the default time zone, so the number shown is the date's day
        // in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.getDate());
        cell.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        cell.setEnabled(selectable);
        cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);

        // The default colour follows selectability. The range ends below override it with white
        // even on a day that cannot be picked, and NONE keeps a transparent background.
        int textColor = ContextCompat.getColor(context, selectable ? R.color.calendar_month_text_active : R.color.calendar_form_unselected);
        int background = Color.TRANSPARENT;
        if (day.getPosition() == CalendarDay.Position.FIRST || day.getPosition() == CalendarDay.Position.LAST) {
            background = ContextCompat.getColor(context, R.color.calendar_form_selected);
            textColor = Color.WHITE;
        } else if (day.getPosition() == CalendarDay.Position.MIDDLE) {
            background = ContextCompat.getColor(context, R.color.calendar_selected_range_bg);
        }
        // Background and colour are set on every bind, so a reused cell never keeps the look of
        // its previous day.
        cell.setBackgroundColor(background);
        cell.setTextColor(textColor);
    }
}
