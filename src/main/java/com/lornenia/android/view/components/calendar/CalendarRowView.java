package com.lornenia.android.view.components.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of seven equally wide cells: the week-day header or one week of a month.
 */
public class CalendarRowView extends LinearLayout {

    public CalendarRowView(Context context) {
        this(context, null);
    }

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void addCell(View cell) {
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
