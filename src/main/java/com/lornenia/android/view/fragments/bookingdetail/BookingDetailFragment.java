/*
 * Shows one booking's hotel, booking details, cancel option and booked-by contacts inside
 * MyBookingsActivity, reading every displayed value from a BookingDetailView presenter. onCreate
 * attaches this fragment to the presenter and restores state from the saved bundle or, on first
 * creation, from the arguments built by newInstance. onActivityCreated binds all four sections.
 * onResume rebinds them when the host activity holds a booking, after handing that booking to the
 * presenter, and then reports the page view. The cancel button stacks CancelBookingFragment above
 * this one, and the location button opens MapActivity when the network is reachable.
 */
package com.lornenia.android.view.fragments.bookingdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.activities.map.MapActivity;
import com.lornenia.android.view.activities.staticpages.ContactsActivity;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.booking.cancel.CancelBookingFragment;
import com.lornenia.android.view.fragments.bookingdetail.di.DaggerBookingDetailComponent;
import com.lornenia.android.view.fragments.bookingdetail.di.BookingDetailModule;
import com.lornenia.android.view.fragments.form.BaseFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class BookingDetailFragment extends BaseFragment implements BookingDetailMvpView {

    /**
     * Package-private so BookingDetailFragmentMembersInjector in the same package can assign it;
     * it stays null until injection has run, and onCreate already calls it.
     */
    BookingDetailView presenter;


    private TextView hotelNameText;
    private RatingBar ratingBar;
    private TextView addressText;
    private Button locationButton;
    private Button cancelButton;
    private TextView bookingNumberText;
    private TextView statusText;
    private TextView mealsText;
    private TextView roomNameText;
    private TextView occupancyText;
    private TextView dateText;
    private TextView checkinText;
    private TextView checkoutText;
    private TextView priceText;
    private TextView bookedByForTitleText;
    private TextView bookedByForNameText;
    private TextView bookedByForMailText;
    private TextView guestText;

    @Override
    protected void injectDependencies() {
        // Builds a new component on each call from the application's AppComponent and a new
        // BookingDetailModule, then injects this fragment's fields.
        DaggerBookingDetailComponent.builder()
                .appComponent(LorneniaApplication.getAppComponent())
                .module(new BookingDetailModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_booking_detail;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);


        // The views are looked up once here and bound later from onActivityCreated and onResume;
        // the bind methods assume each id exists in fragment_my_booking_detail with the cast
        // widget type.
        hotelNameText = (TextView) parent.findViewById(R.id.hotel_info_short_name);
        ratingBar = (RatingBar) parent.findViewById(R.id.hotel_info_short_rating);
        addressText = (TextView) parent.findViewById(R.id.hotel_info_short_address);
        locationButton = (Button) parent.findViewById(R.id.hotel_info_short_location);
        cancelButton = (Button) parent.findViewById(R.id.booking_details_cancel_button_container);
        bookingNumberText = (TextView) parent.findViewById(R.id.booking_details_number_value);
        statusText = (TextView) parent.findViewById(R.id.booking_details_status_value);
        mealsText = (TextView) parent.findViewById(R.id.booking_details_meals_value);
        roomNameText = (TextView) parent.findViewById(R.id.booking_details_room_name_value);
        occupancyText = (TextView) parent.findViewById(R.id.booking_details_occupancy_value);
        dateText = (TextView) parent.findViewById(R.id.booking_details_date_value);
        checkinText = (TextView) parent.findViewById(R.id.booking_details_checkin_value);
        checkoutText = (TextView) parent.findViewById(R.id.booking_details_checkout_value);
        priceText = (TextView) parent.findViewById(R.id.booking_details_price_value);

        bookedByForTitleText = (TextView) parent.findViewById(R.id.booking_details_booked_by_for_title);
        bookedByForNameText = (TextView) parent.findViewById(R.id.booking_details_booked_by_for_value);
        bookedByForMailText = (TextView) parent.findViewById(R.id.booking_details_booked_by_for_mail_value);
        guestText = (TextView) parent.findViewById(R.id.booking_details_booked_by_for_guest_value);

    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.MY_BOOKING_DETAIL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        // A saved bundle wins over the arguments, so a recreated fragment resumes from the
        // presenter's own saved state rather than the booking passed to newInstance; with neither
        // bundle, nothing is restored.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            presenter.restoreState(getArguments());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindHotelInfo();
        bindBookingDetails();
        setupCancelButton();
        bindBookedBy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        setupToolbar();
        // The host must be a MyBookingsActivity or the cast throws ClassCastException. When the
        // host holds a booking, that booking replaces the presenter's current one and every
        // section is rebound with it, so the screen shows the activity's booking rather than the
        // one restored in onCreate.
        if (((MyBookingsActivity) getActivity()).getBooking() != null) {
            presenter.setBooking(((MyBookingsActivity) getActivity()).getBooking());
            bindHotelInfo();
            bindBookingDetails();
            setupCancelButton();
            bindBookedBy();
        }

        // The tracked page is the screen path with the booking number appended directly, with no
        // separator added here: for a path P and number 1234 it is P followed by 1234.
        trackPageView(getTrackingScreen().getPath() + presenter.getNumber(), System.currentTimeMillis());
        presenter.trackScreen();
    }


    public static BookingDetailFragment newInstance(Booking booking) {
        Bundle args = new Bundle();
        // The booking is stored under "user_update"; onCreate hands this whole bundle to
        // presenter.restoreState when there is no saved state.
        args.putParcelable("user_update", booking);

        BookingDetailFragment fragment = new BookingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        // Leaves the toolbar untouched if the fragment has no activity; otherwise the host is cast
        // to MyBookingsActivity to reach its shared ToolbarController.
        if (getActivity() == null) return;

        ToolbarController controller = ((MyBookingsActivity) getActivity()).getToolbar();
        controller.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp));
        // The shared toolbar's menu is cleared before this screen's menu is inflated, so items set
        // by the previous screen do not remain.
        controller.getToolbar().getMenu().clear();
        controller.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueOne));
        controller.setTitles(getString(R.string.booking_detail_title), null, null);
        controller.setTextColors(ContextCompat.getColor(getContext(), R.color.windowBackground), 0, 0);
        controller.setNavigationClickListener(new ToolbarController.ViewFilter() {
            @Override
            public boolean test(View view) {
                // Navigation goes through the activity's back handling, so it behaves like the
                // system back key; returning true marks the click as handled.
                getActivity().onBackPressed();
                return true;
            }
        });
        controller.inflateMenu(R.menu.booking_details_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the contact item has an action: it tells the presenter first, then opens
                // ContactsActivity. Any other item is consumed without effect, because true is
                // always returned.
                switch (menuItem.getItemId()) {
                    case R.id.action_contact:
                        presenter.onContactSelected();
                        Intent contactIntent = new Intent(getActivity(), ContactsActivity.class);
                        startActivity(contactIntent);
                        break;
                }
                return true;
            }
        });
    }

    private void bindHotelInfo() {
        hotelNameText.setText(presenter.getHotelName());
        addressText.setText(presenter.getHotelAddress());
        locationButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                openMap();
            }
        });
        // A positive rating gets as many stars as its ceiling, so 3.5 gives four stars with 3.5 of
        // them filled in half-star steps; a zero or negative rating shows one empty star.
        if (presenter.getRating() > 0) {
            int rating = (int) Math.ceil(presenter.getRating());
            ratingBar.setMax(rating);
            ratingBar.setNumStars(rating);
            ratingBar.setStepSize(0.5f);
            ratingBar.setRating(presenter.getRating());
        } else {
            ratingBar.setNumStars(1);
            ratingBar.setRating(0f);
        }
    }

    private void bindBookingDetails() {
        bookingNumberText.setText(presenter.getNumber());
        statusText.setText(presenter.getStatus());
        roomNameText.setText(presenter.getRoomName());
        occupancyText.setText(presenter.getOccupancy(getContext()));
        dateText.setText(presenter.getDate());
        checkinText.setText(presenter.getCheckinDate());
        checkoutText.setText(presenter.getCheckoutDate());
        priceText.setText(presenter.getPrice(getContext()));

        // The meals row is only shown when there is a meals text.
        String meal = presenter.getMeals(getContext());
        if (meal != null) {
            ((View) mealsText.getParent()).setVisibility(View.VISIBLE);
            mealsText.setText(meal);
        } else
            ((View) mealsText.getParent()).setVisibility(View.GONE);
    }

    private void setupCancelButton() {
        if (presenter.canCancel()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    // add, not replace, keeps this fragment in place underneath the cancel screen.
                    // The back-stack entry "MyBookingDetail" lets back remove the cancel screen
                    // and show this one again, and "MyBookingCancel" is the tag to find the cancel
                    // fragment by.
                    transaction
                            .add(R.id.fragments_container, CancelBookingFragment.newInstance(presenter.getBooking()), "MyBookingCancel");
                    transaction.addToBackStack("MyBookingDetail");
                    transaction.commit();
                }
            });
        } else cancelButton.setVisibility(View.GONE);
    }

    private void bindBookedBy() {
        // A current user who is a guest and for whom isBookedByCurrentUser holds sees the
        // booked-by name and email under the booked-by title. Any other guest sees the booked-for
        // name and email under the booked-for title. A non-guest sees the guest name and email
        // under the booked-by title, plus the booked-by email in the guest row when it is
        // non-empty.
        if (presenter.isCurrentUserGuest()) {
            if (presenter.isBookedByCurrentUser()) {
                bookedByForTitleText.setText(getString(R.string.booking_detail_booked_by));
                bookedByForNameText.setText(presenter.getBookedByUserName());
                bookedByForMailText.setText(presenter.getBookedByUserEmail());
                ((View) bookedByForTitleText.getParent()).setVisibility(View.VISIBLE);
                ((View) bookedByForMailText.getParent()).setVisibility(View.VISIBLE);
            } else {
                bookedByForTitleText.setText(getString(R.string.booking_detail_booked_for));
                bookedByForNameText.setText(presenter.getBookedForName());
                bookedByForMailText.setText(presenter.getBookedForEmail());
                ((View) bookedByForTitleText.getParent()).setVisibility(View.VISIBLE);
                ((View) bookedByForMailText.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            bookedByForTitleText.setText(getString(R.string.booking_detail_booked_by));
            bookedByForNameText.setText(presenter.getGuestName());
            bookedByForMailText.setText(presenter.getGuestEmail());
            ((View) bookedByForTitleText.getParent()).setVisibility(View.VISIBLE);
            ((View) bookedByForMailText.getParent()).setVisibility(View.VISIBLE);
            // getBookedByUserEmail must not return null here. The guest row is only ever made
            // visible, never hidden, so its layout visibility applies when the email is empty and
            // in both guest branches.
            if (!presenter.getBookedByUserEmail().isEmpty()) {
                guestText.setText(presenter.getBookedByUserEmail());
                ((View) guestText.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    private void openMap() {
        // Without a network connection the map is not opened. Instead a snackbar offers a retry
        // that calls openMap again, which re-checks connectivity; if there is no
        // CoordinatorLayout, nothing is shown at all.
        if (RequestExecutor.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            // The map receives the hotel item to display and the hotel name as the last selected
            // search entry; the presenter is told only after the activity has been started.
            intent.putExtra("map_hotel_to_display", presenter.getHotelItem());
            intent.putExtra("search_last_selected", presenter.getHotelName());
            startActivity(intent);
            presenter.onMapOpened();
        } else {
            CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
            if (coordinatorLayout != null) {
                SnackbarUtils.makeWithActionListener(coordinatorLayout,
                        getString(R.string.error_no_network_connection),
                        getString(R.string.error_action_retry),
                        new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                openMap();
                            }
                        });
            }
        }
    }
}
