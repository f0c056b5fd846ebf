/*
 * Hosts the bookings screen in a single fragment container. Injection supplies the presenter;
 * onCreate then attaches it, builds the toolbar and restores the held booking from saved state or
 * launch extras. On first creation it shows either a detail fragment, for a booking passed under
 * "homepage_bookings_detail", or the bookings list. The presenter keeps the selected booking
 * across state saves, and pressing back with an empty back stack returns that booking to the
 * caller under "booking_item".
 */
package com.lornenia.android.view.activities.bookings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.bookings.di.DaggerMyBookingsComponent;
import com.lornenia.android.view.activities.bookings.di.MyBookingsModule;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailFragment;
import com.lornenia.android.view.fragments.mybookings.MyBookingsFragment;

public class MyBookingsActivity extends BaseActivity implements MyBookingsView {

    MyBookingsPresenter presenter;

    /**
     * Builds the screen component from the application component and fills the injected fields,
     * including presenter, which onCreate uses as soon as super.onCreate returns.
     */
    @Override
    protected void injectDependencies() {
        DaggerMyBookingsComponent.builder()
                .appComponent(LorneniaApplication.getAppComponent())
                .presenterModule(new MyBookingsModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    public PageName getTrackingScreen() {
        // Returns null, so this screen supplies no page name.
        return null;
    }

    /**
     * Empty: a language change detected by BaseActivity triggers nothing on this screen.
     */
    @Override
    protected void onLanguageChanged() {
    }

    /**
     * Empty: a currency change detected by BaseActivity triggers nothing on this screen.
     */
    @Override
    protected void onCurrencyChanged() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        setupToolbar();

        // Saved state takes precedence over the intent. Launch extras seed the presenter only on a
        // fresh start, through the same "booking_item" key that restoreState reads.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            presenter.restoreState(getIntent().getExtras());
        }

        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them itself and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // For example, extras carrying a Booking under this key open the detail; extras
                // without it, or no extras at all, open the list.
                Booking booking = extras.getParcelable("homepage_bookings_detail");
                if (booking != null) {
                    showBookingDetail(booking);
                } else {
                    showBookingsList();
                }
            } else {
                showBookingsList();
            }
        }

    }



    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Hand each fragment a new empty Bundle before the state is saved
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    fragment.onSaveInstanceState(new Bundle());
                }
            }
        }
        // The presenter writes its state into outState before super saves the activity state.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so on a fresh start the view is attached twice: once in onCreate
        // and again here.
        presenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        // A non-empty back stack is popped; otherwise the screen closes and hands back the held
        // booking.
        final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            // After the synchronous pop, the fragment now in the container has its onResume called
            // directly if it is visible.
            dismissDetailFragment();
        } else {
            // With no booking, no result is set, so the caller sees the default result.
            if (presenter.getBooking() != null) {
                final Intent intent = new Intent();
                intent.putExtra("booking_item", presenter.getBooking());
                setResult(RESULT_OK, intent);
            }
            finish();
            super.onBackPressed();
        }

    }

    /**
     * Stores the booking in the presenter so it survives saveState and restoreState.
     */
    public void setBooking(Booking booking){
        presenter.setBooking(booking);
    }

    public Booking getBooking(){
        return presenter.getBooking();
    }

    private void setupToolbar() {
        this.toolbar = new ToolbarBuilder()
                .setActivity(this)
                .build();
    }

    private void dismissDetailFragment() {
        final Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (detailFragment != null && detailFragment.isVisible()) {
            detailFragment.onResume();
        }
    }

    private void showBookingDetail(Booking booking) {
        // Uses add, not replace, which relies on the container being empty on a fresh start; the
        // tag is "MyBookingDetail".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragments_container, BookingDetailFragment.newInstance(booking), "MyBookingDetail")
                .commit();
    }

    private void showBookingsList() {
        // Same add pattern as the detail fragment, tagged "MyBookingsList".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragments_container, new MyBookingsFragment(), "MyBookingsList")
                .commit();
    }
}
