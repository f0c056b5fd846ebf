/*
 * Lets the user pick a check-in and check-out range on a calendar picker and hands the chosen days
 * back to the calling screen. onCreate reads the intent extras and parses any starting dates. It
 * then wires two header fields, each shown either as a formatted date or as a "no dates"
 * placeholder, and starts the picker in range mode. Tapping a header switches which end of the
 * range the picker edits, and the picker reports changes back through onDatesSelected and
 * performClickAt. The Done button checks the range against the supplier's maximum stay before
 * returning it as result extras.
 */
package com.lornenia.android.view.activities.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lornenia.android.R;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.utils.toast.ToastUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.button.CustomButton;
import com.lornenia.android.view.components.calendar.CalendarDay;
import com.lornenia.android.view.components.calendar.CalendarPickerView;
import com.lornenia.android.view.components.calendar.CalendarRowView;
import com.lornenia.android.view.components.calendar.CalendarSelectionListener;
import com.lornenia.android.view.components.calendar.DayView;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered with the picker as its selection listener, so picker taps arrive in onDatesSelected
 * and performClickAt rather than being read back by polling.
 */
public class CalendarActivity extends BaseActivity implements CalendarSelectionListener {
    private CalendarPickerView calendarView;
    /**
     * Used only to format the header text for the dates passed in at launch; later header updates
     * go through DateUtils.formatDayMonth instead.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
    /**
     * Either empty or exactly two entries, check-in then check-out, filled once by
     * parseInitialDates and then handed to the picker.
     */
    private final ArrayList<Date> selectedDates = new ArrayList<>(); //mutable
    private AppCompatTextView checkinValue;
    private AppCompatTextView checkinNoDatesLabel;
    private AppCompatTextView checkoutValue;
    private AppCompatTextView checkoutNoDatesLabel;
    private Date today;
    private CustomButton doneButton;
    private Calendar maxCalendar;
    private LinearLayout checkinNoDatesContainer;
    private LinearLayout checkinContainer;
    private LinearLayout checkoutContainer;
    private LinearLayout checkoutNoDatesContainer;
    /**
     * Set true only when the activity starts with dates and cleared once the picker reports no
     * check-in; updateDate swaps the check-in placeholder out only while this is false.
     */
    private boolean hasDates = false;
    /**
     * Taken from the "calendar_mode" extra, default 0; picks which header starts highlighted and
     * is passed to the picker's init and listener.
     */
    private int calendarMode;
    private String supplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before bindViews, which uses calendarMode to choose the initial header
        // highlight, and before init.
        calendarMode = getIntent().getIntExtra("calendar_mode", 0);
        supplier = getIntent().getStringExtra("supplier");

        setupToolbar();

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarView.setCustomDayView(new DayView());
        calendarView.setWeekDaysView((CalendarRowView) findViewById(R.id.calendar_row_view));

        // Also sets today and maxCalendar, which the init call below needs, so it must run before
        // that call.
        parseInitialDates();        // Extract initial dates

        bindViews();                // Bind views and click listeners

        // Needs both the parsed dates and the bound views; parseInitialDates guarantees the list
        // holds two items here, so get(1) is present.
        if (!selectedDates.isEmpty()) {
            hasDates = true;
            checkinNoDatesContainer.setVisibility(View.GONE);
            checkoutNoDatesContainer.setVisibility(View.GONE);
            checkinValue.setText(dateFormat.format(selectedDates.get(0)));
            checkoutValue.setText(dateFormat.format(selectedDates.get(1)));
            checkinContainer.setVisibility(View.VISIBLE);
            checkoutContainer.setVisibility(View.VISIBLE);
        }

        setupDoneButton();
        calendarView.setDecorators(Collections.emptyList());
        // The picker accepts dates from today up to one year ahead. Null rather than an empty list
        // is passed when nothing was preselected.
        calendarView
                .init(supplier, today, maxCalendar.getTime(), this, calendarMode)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selectedDates.isEmpty() ? null : selectedDates)
                .withListener(this, calendarMode);
    }

    /**
     * Reads the optional "checkin_date" and "checkout_date" extras (pattern yyyy-M-dd) and always
     * computes today and the one-year upper bound, whether or not dates were given.
     */
    private void parseInitialDates() {
        final Intent extras = getIntent();

        if (extras != null) {
            final String checkin = extras.getStringExtra("checkin_date");
            final String checkout = extras.getStringExtra("checkout_date");

            // Both strings must be present and non-empty; a lone check-in or check-out is ignored
            // entirely.
            if (checkin != null && !checkin.isEmpty() && checkout != null && !checkout.isEmpty()) {
                Date firstDate = null;
                Date lastDate = null;
                // The single M accepts one- or two-digit months. With the default locale's digits,
                // for example, "2024-3-05" and "2024-03-05" both parse.
                final java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-M-dd", Locale.getDefault());

                try {
                    firstDate = sdf.parse(checkin);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    lastDate = sdf.parse(checkout);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A parse failure in either string only prints the stack trace, and then neither
                // date is kept, so the list never ends up with just one entry.
                if (firstDate != null && lastDate != null) {
                    selectedDates.add(firstDate);
                    selectedDates.add(lastDate);
                }
            }
        }

        // today is read before add() moves the same Calendar forward a year; reversing these two
        // lines would make today equal the maximum date.
        maxCalendar = Calendar.getInstance();
        today = maxCalendar.getTime();
        // Max date is one year from today
        maxCalendar.add(Calendar.YEAR, 1);
    }

    /**
     * Switches the picker to mode 0, so the next tap sets the check-in end, and highlights the
     * check-in header while dimming the check-out ones.
     */
    private final View.OnClickListener checkinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkinContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
            checkoutContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
            checkoutNoDatesContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
            calendarView.setMode(0);
        }
    };

    private final View.OnClickListener checkoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Check-out editing (mode 1) is allowed only once the picker holds a check-in day.
            // Otherwise the tap falls back to mode 0 and leaves the header colours unchanged.
            if (calendarView.getSelectedDay(0) != null) {
                checkoutContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
                checkinContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
                checkoutNoDatesContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
                calendarView.setMode(1);
            } else {
                calendarView.setMode(0);
            }
        }
    };

    /**
     * Each date field has two containers, a filled one and a placeholder, and both share one click
     * listener so tapping either selects the same end of the range.
     */
    private void bindViews() {
        checkinContainer = (LinearLayout) findViewById(R.id.checkin_container);
        checkinContainer.setOnClickListener(checkinClickListener);
        checkinNoDatesContainer = (LinearLayout) findViewById(R.id.checkin_no_dates_container);
        checkinNoDatesContainer.setOnClickListener(checkinClickListener);
        checkoutContainer = (LinearLayout) findViewById(R.id.checkout_container);
        checkoutContainer.setOnClickListener(checkoutClickListener);
        checkoutNoDatesContainer = (LinearLayout) findViewById(R.id.checkout_no_dates_container);
        checkoutNoDatesContainer.setOnClickListener(checkoutClickListener);

        checkinValue = (AppCompatTextView) findViewById(R.id.checkin_value);
        checkinNoDatesLabel = (AppCompatTextView) findViewById(R.id.checkin_no_dates_label);
        checkoutValue = (AppCompatTextView) findViewById(R.id.checkout_value);
        checkoutNoDatesLabel = (AppCompatTextView) findViewById(R.id.checkout_no_dates_label);

        // calendar_mode 1 opens with check-out highlighted; any other value highlights check-in.
        if (calendarMode == 1) {
            checkoutContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
            checkoutNoDatesContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
            checkinContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
            checkinNoDatesContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
        } else {
            checkinContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
            checkinNoDatesContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_month_text_active));
            checkoutContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
            checkoutNoDatesContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calendar_selected_range_bg));
        }
    }

    /**
     * If the layout lacks the button, findViewById returns null and no Done handler is attached.
     */
    private void setupDoneButton() {
        doneButton = (CustomButton) this.findViewById(R.id.calendar_done_btn);
        AppLog.verbose("TAG", "CALENDAR STUFF BUTTON: " + doneButton);
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent();
                    final CalendarDay checkin = calendarView.getSelectedDay(0);
                    final CalendarDay checkout = calendarView.getSelectedDay(1);
                    // One shake animation is loaded per tap and played on whichever placeholder
                    // label is missing its date.
                    final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

                    // Check-in is tested first, so with both ends missing only the check-in label
                    // shakes and a single toast is shown.
                    if (checkin == null){
                        checkinNoDatesLabel.startAnimation(animation);
                        Toast.makeText(getApplicationContext(), getString(R.string.calendar_invalid_dates), Toast.LENGTH_SHORT).show();
                    } else if (checkout == null) {
                        checkoutNoDatesLabel.startAnimation(animation);
                        Toast.makeText(getApplicationContext(), getString(R.string.calendar_invalid_dates), Toast.LENGTH_SHORT).show();
                    } else {
                        // Calendar.MONTH is zero-based, so a March date gives checkinMonth 2.
                        // formatDate receives 3 (month + 1), while the result extras below carry
                        // the raw 2.
                        Calendar checkinCal = Calendar.getInstance();
                        checkinCal.setTime(checkin.getDate());
                        int checkinDay = checkinCal.get(Calendar.DAY_OF_MONTH);
                        int checkinMonth = checkinCal.get(Calendar.MONTH);
                        int checkinYear = checkinCal.get(Calendar.YEAR);

                        final Calendar checkoutCal = Calendar.getInstance();
                        checkoutCal.setTime(checkout.getDate());
                        int checkoutDay = checkoutCal.get(Calendar.DAY_OF_MONTH);
                        int checkoutMonth = checkoutCal.get(Calendar.MONTH);
                        int checkoutYear = checkoutCal.get(Calendar.YEAR);

                        String checkinString = DateUtils.formatDate(checkinDay, checkinMonth + 1, checkinYear);
                        String checkoutString = DateUtils.formatDate(checkoutDay, checkoutMonth + 1, checkoutYear);
                        AppLog.verbose("TAG", "CALENDAR STUFF STRINGS: " + checkinString + " ---- " + checkoutString);

                        // On an invalid range isValidRange has already shown any error toast, and
                        // the activity stays open for another choice.
                        if (isValidRange(checkinString, checkoutString)) {

                            if (getTrackingScreen() != null) {
                                // The tracked path is the screen path with the two formatted dates
                                // appended, separated by "/".
                                trackScreen(getTrackingScreen().getPath() + checkinString + "/" + checkoutString, System.currentTimeMillis());
                            }

                            intent.putExtra("checkin_day", checkinDay);
                            intent.putExtra("checkin_month", checkinMonth);
                            intent.putExtra("checkin_year", checkinYear);

                            intent.putExtra("checkout_day", checkoutDay);
                            intent.putExtra("checkout_month", checkoutMonth);
                            intent.putExtra("checkout_year", checkoutYear);

                            // The caller receives result code 1111 with six int extras; months
                            // stay zero-based, as read from Calendar.
                            setResult(1111, intent);
                            finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Three outcomes. If check-out is after check-in, the range is valid only if check-out falls
     * between check-in and check-in plus the supplier's maximum stay. If check-in is after
     * check-out, a toast is shown and the range is rejected. If neither is after the other, the
     * range is rejected with no toast from here. For example, with a 30-day maximum, a check-out
     * 40 days after check-in lies outside the span and fails.
     */
    private boolean isValidRange(String checkin, String checkout) {
        boolean isValid = DateUtils.isAfter(checkout, checkin);
        if (isValid) {
            // The offset comes from getMaxStayDays(supplier), not a fixed 30, despite the variable
            // name.
            String checkinPlus30 = DateUtils.formatDateOffset(checkin, DateUtils.getMaxStayDays(supplier));

            if (!DateUtils.isDateBetween(checkin, checkinPlus30, checkout)) {
                isValid = false;
                ToastUtils.makeToast(this, getString(R.string.search_form_options_error_date_30_days_range), Toast.LENGTH_LONG).show();
            }
        } else if (DateUtils.isAfter(checkin, checkout)) {
            ToastUtils.makeToast(this, getString(R.string.search_form_options_error_date_checkout_before_checkin), Toast.LENGTH_LONG).show();
            isValid = false;
        }

        AppLog.verbose("TAG", "CALENDAR STUFF RANGE: " + isValid);

        return isValid;
    }

    @Override
    public PageName getTrackingScreen() {
        // Used both by onResume and by the Done handler to build tracking paths.
        return PageName.MY_CALENDAR_DATES;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    @Override
    public void performClickAt(int modelPosition) {
        switch (modelPosition) {
            case 0:
                checkinContainer.performClick();
                break;
            case 1:
                checkoutContainer.performClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracks the bare screen path on each resume; the dated path is tracked only on a
        // successful Done.
        if (getTrackingScreen() != null) {
            trackScreen(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }

    @Override
    public void onDatesSelected(List<CalendarDay> calendarDays) {
        boolean hasCheckout = false;
        boolean hasCheckin = false;

        for (CalendarDay date : calendarDays) {
            if (date.getPosition().equals(CalendarDay.Position.FIRST)) {
                hasCheckin = true;
                updateDate("checkin", date, false);
            } else if (date.getPosition().equals(CalendarDay.Position.LAST)) {
                hasCheckout = true;
                updateDate("checkout", date, false);
            }
        }

        // The null checks guard against a picker callback arriving before bindViews has assigned
        // the views.
        if (!hasCheckout) {
            if (checkoutContainer != null && checkoutNoDatesContainer != null) {
                checkoutNoDatesContainer.setVisibility(View.VISIBLE);
                checkoutContainer.setVisibility(View.GONE);
            }
        }

        if (!hasCheckin) {
            if (checkinNoDatesContainer != null && checkinContainer != null) {
                checkinNoDatesContainer.setVisibility(View.VISIBLE);
                checkinContainer.setVisibility(View.GONE);
                // Clearing this lets updateDate swap the check-in placeholder out again when a new
                // check-in is picked.
                hasDates = false;
            }
        }
    }

    /**
     * Sets the header text, then swaps placeholder for value container. With isFakeRange the swap
     * cross-fades over the system long animation time; otherwise it happens at once.
     * onDatesSelected always passes false, so its updates take the immediate branch.
     */
    private void updateDate(String mode, CalendarDay day, final boolean isFakeRange) {
        if (mode.equals("checkin")) {
            if (checkinValue != null) {
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(day.getDate());
                // DateUtils.formatDayMonth gets the zero-based Calendar month unchanged, unlike
                // the +1 used for formatDate in the Done handler.
                checkinValue.setText(DateUtils.formatDayMonth(dateCalendar.get(Calendar.DAY_OF_MONTH), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.YEAR)));
            }

            // The check-in swap runs only while no initial dates are held and the placeholder is
            // still showing, so repeat selections leave visibility as is.
            if (!hasDates && checkinNoDatesContainer.getVisibility() != View.GONE) {
                // Alpha is zeroed before the view becomes visible so it does not flash at full
                // opacity before the fade-in starts.
                checkinContainer.setAlpha(0f);
                checkinContainer.setVisibility(View.VISIBLE);

                if (isFakeRange) {
                    checkinContainer.animate()
                            .alpha(1f)
                            .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                            .setListener(null);

                    checkinNoDatesContainer.animate()
                            .alpha(0f)
                            .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // GONE is applied only after the fade ends, so the placeholder
                                    // keeps its space during the animation.
                                    checkinNoDatesContainer.setVisibility(View.GONE);
                                }
                            });
                } else {
                    checkinContainer.setAlpha(1f);
                    checkinNoDatesContainer.setAlpha(0f);
                    checkinNoDatesContainer.setVisibility(View.GONE);
                }
            }

        } else if (mode.equals("checkout")) {
            if (checkoutValue != null) {
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(day.getDate());
                checkoutValue.setText(DateUtils.formatDayMonth(dateCalendar.get(Calendar.DAY_OF_MONTH), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.YEAR)));
            }

            // Unlike check-in, the check-out swap is driven only by whether the value container is
            // hidden, not by hasDates.
            if (checkoutContainer.getVisibility() == View.GONE) {
                checkoutContainer.setAlpha(0f);
                // Same order as for check-in: transparent first, then visible, then faded in or
                // set opaque.
                checkoutContainer.setVisibility(View.VISIBLE);

                if (isFakeRange) {
                    checkoutContainer.animate()
                            .alpha(1f)
                            .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                            .setListener(null);

                    checkoutNoDatesContainer.animate()
                            .alpha(0f)
                            .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Hidden only once the fade completes, matching the check-in
                                    // branch.
                                    checkoutNoDatesContainer.setVisibility(View.GONE);
                                }
                            });
                } else {
                    checkoutContainer.setAlpha(1f);
                    checkoutNoDatesContainer.setAlpha(0f);
                    checkoutNoDatesContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a light toolbar with tinted titles and a tinted back arrow; must run in onCreate
     * before the calendar views are bound.
     */
    private void setupToolbar() {
        final ToolbarController toolbarController = new ToolbarBuilder()
                .setActivity(this)
                .setLayoutId(R.layout.comp_toolbar_regular)
                .build();

        toolbarController.setTitles(getString(R.string.calendar_select_date), null, null);
        toolbarController.setBackgroundColor(ContextCompat.getColor(this, R.color.white87));
        toolbarController.setTextColors(ContextCompat.getColor(this, R.color.calendar_form_selected),
                ContextCompat.getColor(this, R.color.calendar_form_selected),
                ContextCompat.getColor(this, R.color.calendar_form_selected));
        toolbarController.setNavigationIcon(UiHelper.loadTintedDrawable(this, R.drawable.ic_arrow_back_white_24dp, R.color.calendar_form_selected, false));
        // The back arrow goes through onBackPressed with no setResult, so the caller gets no date
        // extras from this path.
        toolbarController.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }
}
