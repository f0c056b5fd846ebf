/*
 * Shows the booking confirmation after checkout. It injects a SuccessView presenter from the
 * current checkout session and attaches itself as that presenter's view. In onCreateView it reads
 * the booking success message once and fills each section (confirmation, status, "mpesa"
 * instructions, hotel, check-in, check-out, rooms and guests, price) from presenter getters. Apart
 * from that cached message, every value is pulled from the presenter at render time. Two click
 * areas open the bookings list and an add-to-calendar flow. That flow first checks the
 * WRITE_CALENDAR runtime permission and resumes from onRequestPermissionsResult after a grant.
 */
package com.lornenia.android.view.fragments.success;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingSuccessMessage;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.date.DateParts;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentPresenterFactory;
import com.lornenia.android.view.fragments.form.BaseFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * The checkout success screen.
 */

public class SuccessFragment extends BaseFragment implements SuccessScreen {
    /**
     * Request code attached to the WRITE_CALENDAR permission request, so that its reply can be
     * told apart in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1;

    // MVP
    @Inject
    SuccessView presenter;

    // Views
    private ImageView confirmationIconView;
    private TextView confirmationMessageView;
    private TextView bookingNumberView;
    private TextView statusMessageView;
    private LinearLayout statusMessageContainer;
    private WebView paymentInstructionsView;

    /**
     * Hotel section: Glide fills the image view, and the rating bar is sized from the presenter's
     * star pair.
     */
    private AppCompatImageView hotelImageView;
    private TextView hotelNameView;
    private RatingBar hotelRatingBar;
    private TextView hotelAddressView;

    /**
     * Check-in and check-out each have a date view and an hours view; the hours text combines a
     * label with optional times.
     */
    private TextView checkinDateView;
    private TextView checkinHoursView;
    private TextView checkoutDateView;
    private TextView checkoutHoursView;

    private TextView bookingDetailsView;
    private TextView payPriceView;
    private TextView willPayView;

    /**
     * The whole container receives the click listener, not an inner button.
     */
    private LinearLayout manageBookingArea;
    private LinearLayout calendarArea;

    // Data
    private BookingSuccessMessage bookingSuccessMessage;


    @Override
    protected void injectDependencies() {
        // The presenter is obtained through the active checkout session's injector, so it shares
        // that session's checkout data. It must be non-null before onCreate calls attachView.
        LorneniaApplication.getCheckoutSessionManager().getSession().paymentFragmentInjector(new PaymentPresenterFactory())
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_success_page;
    }

    @Override
    protected void initViews(View v) {
        // Each cast assumes the layout declares that id with that view type. A wrong type throws
        // ClassCastException, and a missing id leaves a null field that fails in the later show
        // steps.
        super.initViews(v);

        confirmationIconView = (ImageView) v.findViewById(R.id.success_confirmation_icon);
        confirmationMessageView = (TextView) v.findViewById(R.id.success_confirmation_msg);
        bookingNumberView = (TextView) v.findViewById(R.id.success_confirmation_booking_number);
        statusMessageView = (TextView) v.findViewById(R.id.success_status_message);
        statusMessageContainer = (LinearLayout) v.findViewById(R.id.success_status_msg_container);

        // Only the WebView itself is looked up; showPaymentInstructions hides or shows its parent,
        // so the whole enclosing container toggles.
        paymentInstructionsView = (WebView) v.findViewById(R.id.payment_instructions);

        hotelImageView = (AppCompatImageView) v.findViewById(R.id.success_checkout_info_hotel_img);
        hotelNameView = (TextView) v.findViewById(R.id.success_checkout_info_hotel_name);
        hotelRatingBar = (RatingBar) v.findViewById(R.id.success_checkout_info_hotel_rating_bar);
        hotelAddressView = (TextView) v.findViewById(R.id.success_checkout_info_hotel_address);

        checkinDateView = (TextView) v.findViewById(R.id.success_checkout_info_checkin);
        checkinHoursView = (TextView) v.findViewById(R.id.success_checkout_info_checkin_hours);
        checkoutDateView = (TextView) v.findViewById(R.id.success_checkout_info_checkout);
        checkoutHoursView = (TextView) v.findViewById(R.id.success_checkout_info_checkout_hours);

        bookingDetailsView = (TextView) v.findViewById(R.id.success_checkout_info_booking_details);
        payPriceView = (TextView) v.findViewById(R.id.success_checkout_info_pay_price);
        willPayView = (TextView) v.findViewById(R.id.success_checkout_info_content_you_will_pay);

        manageBookingArea = (LinearLayout) v.findViewById(R.id.success_manage_booking_area);
        calendarArea = (LinearLayout) v.findViewById(R.id.success_calendar_area);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is attached here, before onCreateView reads from the presenter, and attached
        // again in onResume when the screen returns to the foreground.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The show steps below write into the view fields, so initViews must have bound them by
        // the time super.onCreateView returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Read once and cached in the field. The icon, confirmation and status steps all read this
        // copy, which is null when the booking response chain is incomplete.
        bookingSuccessMessage = presenter.getBookingSuccessMessage();

        // Confirmation message
        showConfirmationIcon();
        showConfirmationMessage();
        showStatusMessage();
        showPaymentInstructions();

        // Hotel data
        showHotelInfo();

        // Checkin data
        showCheckinInfo();

        // Checkout data
        showCheckoutInfo();

        // Booking details data
        showBookingDetails();

        // Pay price
        showPayPrice();

        // Manage booking button
        setupManageBookingClick();

        // Add to calendar area
        setupCalendarClick();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.attachView(this);

        // A missing booking, payment or payment method skips tracking entirely. Otherwise, method
        // "pay_at_hotel" logs the post-pay page, and any other value, such as "mpesa", logs the
        // pre-pay page.
        if (presenter.getBooking() != null
                && presenter.getBooking().getPayment() != null &&
                presenter.getBooking().getPayment().getMethod() != null) {

            if (presenter.getBooking().getPayment().getMethod().equals("pay_at_hotel")) {
                trackPageView(PageName.BOOKING_SUCCESS_POST_PAY.getPath(), System.currentTimeMillis());
            } else {
                trackPageView(PageName.BOOKING_SUCCESS_PRE_PAY.getPath(), System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty, then proceed accordingly
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, addToCalendar runs its permission check again, which now
                    // passes, and builds the event; a denial ends the flow here silently.
                    addToCalendar();
                }
                break;
            default:
                // Other request codes are handled by the parent
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Show the icon in the confirmation area, based on the message type.
     * If none type is available, the icon is hidden.
     */
    private void showConfirmationIcon() {
        if (bookingSuccessMessage == null || bookingSuccessMessage.getType() == null
                || bookingSuccessMessage.getType().isEmpty()) {
            confirmationIconView.setVisibility(View.GONE);
        } else {
            // Get the icon resource based on the type
            int iconRes = UiHelper.getPaymentStatusIcon(bookingSuccessMessage.getType());

            // Show and set the icon
            confirmationIconView.setVisibility(View.VISIBLE);
            confirmationIconView.setImageResource(iconRes);
        }
    }

    /**
     * Show confirmation message with booking number and status message.
     */
    private void showConfirmationMessage() {
        // Confirmation msg
        if (bookingSuccessMessage != null) {
            // Without a success message the confirmation text keeps the layout's default. The
            // booking hash below is set in every case and is an empty string when no booking
            // exists.
            confirmationMessageView.setText(bookingSuccessMessage.getStatusMessage());
        }

        // Booking number
        bookingNumberView.setText(presenter.getBookingHash());
    }

    /**
     * Show the booking status message.
     * If none is available the status message container will be hidden (for an empty screen).
     */
    private void showStatusMessage() {
        if (bookingSuccessMessage == null || bookingSuccessMessage.getSmallText() == null ||
                bookingSuccessMessage.getSmallText().isEmpty()) {
            // Hide status msg container
            statusMessageContainer.setVisibility(View.GONE);
        } else {
            // Show status msg container and text
            statusMessageContainer.setVisibility(View.VISIBLE);
            statusMessageView.setText(bookingSuccessMessage.getSmallText());
        }
    }

    /**
     * Shows the instructions only for an "mpesa" payment with non-null instructions, wrapping the
     * instruction HTML in a minimal html/body document.
     */
    private void showPaymentInstructions() {
        // getPaymentInstructions returns an empty string rather than null for a non-method payment
        // option. That case passes this check and shows the container with an empty body.
        if (! presenter.isMpesaPayment() || presenter.getPaymentInstructions() == null) {
            ((View) paymentInstructionsView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) paymentInstructionsView.getParent()).setVisibility(View.VISIBLE);

            String paymentInstructionsHtml = "<html><body>" + presenter.getPaymentInstructions() + "</body></html>";
            // The null base URL and null history URL load the string as inline HTML with UTF-8
            // encoding and no page to resolve relative links against.
            paymentInstructionsView.loadDataWithBaseURL(null, paymentInstructionsHtml, "text/html", "utf-8", null);

            paymentInstructionsView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Show the hotel info data in the checkout info section.
     */
    private void showHotelInfo() {
        // HOTEL_IMAGE
        String imageUrl = presenter.getHotelImageUrl();
        // With no "small" image URL the image view keeps its layout default. Otherwise Glide loads
        // the URL with a cross-fade and caches both the source and the resized image on disk.
        if (imageUrl != null) {
            Uri imageUri = Uri.parse(imageUrl);
            Glide.with(getContext())
                    .load(imageUri)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(hotelImageView);
        }

        // HOTEL_NAME
        hotelNameView.setText(presenter.getHotelName());

        // HOTEL_ADDRESS
        hotelAddressView.setText(presenter.getHotelAddress());

        // STARS
        int maxRating = presenter.getStars().first;
        // The star pair is fetched twice. Its first value sets both the maximum and the number of
        // stars drawn, and its second is the rating shown.
        float rating = presenter.getStars().second;

        hotelRatingBar.setMax(maxRating);
        hotelRatingBar.setNumStars(maxRating);
        // A step of 0.5 lets half stars appear; for example, a pair of 5 and 3.5 draws five stars
        // with three and a half filled.
        hotelRatingBar.setStepSize(0.5F);
        hotelRatingBar.setRating(rating);
    }

    /**
     * Show the checkin date/time data in the checkout info section.
     */
    private void showCheckinInfo() {
        // Checkin date
        String checkinDate = presenter.getCheckinDate();
        checkinDateView.setText(checkinDate);

        // Checkin earliest/latest hours
        String checkinEarliest = presenter.getEarliestCheckin();
        String checkinLatest = presenter.getLatestCheckin();

        // The label always starts the text unless only the latest time is known. With earliest E
        // and latest L, it becomes label + "(" + compound prefix + E + sufix + L + ")". If L is
        // missing or equals E ignoring case, it becomes label + "(" + simple prefix + E + ")".
        // With neither time, the label stands alone.
        String trailingText = getString(R.string.success_page_checkout_info_checkin);

        if (checkinEarliest != null) {
            trailingText += "(";
            String prefix = getString(R.string.checkout_booking_details_checkin_compound_prefix);
            String suffix = "";

            if (checkinLatest == null || checkinEarliest.equalsIgnoreCase(checkinLatest)) {
                prefix = getString(R.string.checkout_booking_details_checkin_simple_prefix);
            } else {
                suffix = getString(R.string.checkout_booking_details_checkin_sufix) + UiHelper.removeSeconds(checkinLatest);
            }

            trailingText += prefix + UiHelper.removeSeconds(checkinEarliest) + suffix + ")";
        } else if (checkinLatest != null) {
            // With only the latest time, the label is replaced rather than appended to, giving "("
            // + sufix + L + ")".
            trailingText = "(" + getString(R.string.checkout_booking_details_checkin_sufix) + UiHelper.removeSeconds(checkinLatest) + ")";
        }

        checkinHoursView.setText(trailingText);
    }

    /**
     * Show the checkout date/time data in the checkout info section.
     */
    private void showCheckoutInfo() {
        // Checkout date
        String checkoutDate = presenter.getCheckoutDate();
        checkoutDateView.setText(checkoutDate);

        // Checkout hours
        String trailingText = getString(R.string.success_page_checkout_info_checkout);
        // A null checkout time leaves only the label; otherwise the prefix and the time, with
        // seconds removed by UiHelper, are appended in parentheses.
        String checkoutTime = presenter.getCheckoutTime();
        if (checkoutTime != null) {
            trailingText += "(" + getString(R.string.checkout_booking_details_checkout_prefix) + UiHelper.removeSeconds(checkoutTime) + ")";
        }

        checkoutHoursView.setText(trailingText);
    }

    /**
     * Show the booking details data in the checkout info section.
     */
    private void showBookingDetails() {
        bookingDetailsView.setText(buildRoomsAndGuestsText());
    }

    /**
     * Show the pay amount data in the checkout info section.
     * <p>
     * If the payment type is "pay at hotel" the content below will be visible with "you will pay personal msg"
     */
    private void showPayPrice() {
        // The number of decimals comes from an integer resource. formatPrice returns an empty
        // string when any link of the booking price chain is missing, which leaves the price view
        // blank.
        int precision = getResources().getInteger(R.integer.checkout_total_values_precison);
        String price = presenter.formatPrice(precision);
        payPriceView.setText(price);

        // Check for pay at hotel
        if (presenter.isPayAtHotel()) {
            willPayView.setVisibility(View.VISIBLE);
            // The pay-at-hotel message embeds the same formatted price string between two resource
            // strings, so it shows the same value as the price view.
            String msg = getString(R.string.success_page_checkout_info_payment_msg_first) + price + getString(R.string.success_page_checkout_info_payment_msg_second);
            willPayView.setText(msg);
        } else {
            willPayView.setVisibility(View.GONE);
        }
    }

    /**
     * Setup the manage bookings click action (handling debounce click on the main area)
     */
    private void setupManageBookingClick() {
        manageBookingArea.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(getActivity(), MyBookingsActivity.class);

                Bundle bundle = new Bundle();
                // The booking is passed as a Parcelable extra under the "homepage_bookings_detail"
                // key, so the receiving screen must read that key. A null booking is stored as
                // null.
                bundle.putParcelable("homepage_bookings_detail", presenter.getBooking());
                intent.putExtras(bundle);

                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Setup the calendar click action (handling debounce on the main area)
     */
    private void setupCalendarClick() {
        calendarArea.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Each tap re-enters the permission check, so a user who granted the permission in
                // system settings only needs to tap again.
                addToCalendar();
            }
        });
    }

    /**
     * Build the rooms and guests text.
     * <br/>
     * <i>Ex: 1 Room, 2 Adults</i>
     *
     * @return The rooms and guests text.
     */
    private String buildRoomsAndGuestsText() {
        // Each count both selects the plural form and fills the format argument; for example,
        // counts 1 and 2 give "1 Room, 2 Adults". The same text is also used as the calendar event
        // description.
        String bookingDetails = "";

        // Rooms
        int roomCount = presenter.getRoomCount();
        bookingDetails += getResources().getQuantityString(R.plurals.rooms, roomCount, roomCount);
        bookingDetails += ", ";

        // Adults
        int adultCount = presenter.getAdultCount();
        bookingDetails += getResources().getQuantityString(R.plurals.adults, adultCount, adultCount);

        return bookingDetails;
    }

    /**
     * Add a calendar event with the data from the booking model.
     */
    private void addToCalendar() {
        // The permission check may show a dialog or start a request and returns false, which ends
        // this call. A later grant comes back through onRequestPermissionsResult.
        final Booking booking = presenter.getBooking();
        if (booking != null && checkCalendarPermission()) {
            try {
                // First checkin date part
                DateParts firstDateParts = DateUtils.parseDateParts(booking.getCheckIn());
                final Calendar firstDateCalendar = Calendar.getInstance();
                // MONTH_OF_YEAR starts with 0
                firstDateCalendar.set(firstDateParts.getYear(), firstDateParts.getMonth() - 1, firstDateParts.getDay(), 0, 0, 0);

                // Checkout date part
                DateParts lastDateParts = DateUtils.parseDateParts(booking.getCheckOut());
                Calendar lastDateCalendar = Calendar.getInstance();
                // MONTH_OF_YEAR starts with 0
                lastDateCalendar.set(lastDateParts.getYear(), lastDateParts.getMonth() - 1, lastDateParts.getDay());

                // Fill intent with event data
                Intent calIntent = new Intent(Intent.ACTION_INSERT);
                calIntent.setData(CalendarContract.Events.CONTENT_URI);
                calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, firstDateCalendar.getTimeInMillis());
                calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, lastDateCalendar.getTimeInMillis());
                // The event is all-day, and the RRULE below limits it to a single daily
                // occurrence.
                calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                // A null item, hotel or location throws here and is handled by the outer catch,
                // which shows the retry snackbar.
                calIntent.putExtra(CalendarContract.Events.TITLE, getString(R.string.success_page_calendar_event_title, getString(R.string.homepage_toolbar_main_msg, getString(R.string.brand_name)), booking.getItem().getHotel().getName()));
                calIntent.putExtra(CalendarContract.Events.DESCRIPTION, buildRoomsAndGuestsText());
                calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, booking.getItem().getHotel().getLocation().getFullAddress());
                calIntent.putExtra(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=1");

                try {
                    // If no app handles ACTION_INSERT, the same intent is sent again as
                    // ACTION_EDIT. If that also finds no activity, the exception reaches the outer
                    // catch.
                    startActivity(calIntent);
                } catch (ActivityNotFoundException anfe) {
                    AppLog.warning("CheckoutSuccessFragment", "Could not find activity to handle the calendar event insert action");

                    // Try to start the activity as edit of an event
                    calIntent.setAction(Intent.ACTION_EDIT);
                    startActivity(calIntent);
                }
            } catch (Exception e) {
                // Any failure lands here, including date parsing. The retry action calls
                // addToCalendar again, which repeats the permission check. With no
                // CoordinatorLayout, the failure is only logged.
                AppLog.verboseWithThrowable("CheckoutSuccessFragment", "Could add event to the calendar", e);

                // Show snackbar with error msg
                CoordinatorLayout cord = getCoordinatorLayout();
                if (cord != null) {
                    SnackbarUtils.makeWithActionListener(cord,
                            getString(R.string.error_generic),
                            getString(R.string.snackbar_retry_option),
                            new DebouncedClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    addToCalendar();
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Check if the calendar permission is granted<br/>
     * and ask for permission if is not granted.
     *
     * @return {@code true} if permission is already granted or {@code false} if is not.
     */
    private boolean checkCalendarPermission() {
        // A granted permission returns true immediately. Otherwise the rationale case opens a
        // dialog leading to the app's settings page, and the other case requests the permission
        // directly; both paths return false.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CALENDAR)) {
                // Explain to the user why we need this permission
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.LorneniaTheme_AlertDialog);
                b.setTitle(getString(R.string.success_page_calendar_permission_title));
                b.setMessage(getString(R.string.success_page_calendar_permission_reason, getString(R.string.brand_name)));
                b.setPositiveButton(getString(R.string.dialog_ok_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Show the settings page
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        // The "package:" URI points the settings screen at this app's details. The
                        // flags open it in a new task and keep it out of history and recents, so
                        // no permission result returns here.
                        i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(i);
                    }
                });
                // Cancel only shows a snackbar explaining the missing permission. Its button label
                // is upper-cased using the default locale.
                b.setNegativeButton(getString(R.string.dialog_cancel_btn).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CoordinatorLayout cord = getCoordinatorLayout();
                        if (cord != null) {
                            SnackbarUtils.makeWithAction(cord, getString(R.string.success_page_calendar_no_permission), getString(R.string.error_action_close)).show();
                        }
                    }
                });
                b.show();
            } else {
                // Request the permission directly
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR}, PERMISSIONS_REQUEST_CODE);
            }

            // Reached on both the dialog path and the request path, so the caller stops until the
            // user acts.
            return false;
        }
    }
}
