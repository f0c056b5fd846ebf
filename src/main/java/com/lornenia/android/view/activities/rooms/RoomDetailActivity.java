/*
 * Shows one room's images, description, amenities and rates, and drives the booking flow toward
 * the checkout summary. onCreate attaches the view to the presenter and restores it from saved
 * state or else from the launch extras. It leaves the screen if the presenter reports its data not
 * ready, and otherwise builds each section from presenter getters. The presenter calls back
 * through RoomDetailView for progress, errors with retry and the checkout summary. The booking
 * request is cancelled on destroy and when the progress dialog is refreshed.
 */
package com.lornenia.android.view.activities.rooms;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomAmenities;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.base.Refreshable;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryActivity;
import com.lornenia.android.view.activities.hoteldetail.HotelGalleryPagerAdapter;
import com.lornenia.android.view.activities.hoteldetail.utils.CustomObservableScrollView;
import com.lornenia.android.view.activities.hoteldetail.utils.ScrollViewCallbacks;
import com.lornenia.android.view.activities.hoteldetail.utils.SmartViewPager;
import com.lornenia.android.view.activities.rooms.di.RoomDetailComponentImpl;
import com.lornenia.android.view.activities.rooms.di.RoomModule;
import com.lornenia.android.view.components.dialogs.ProgressDialogFragment;
import com.lornenia.android.view.components.expandable.ExpandableTextView;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailActivity extends BaseActivity implements RoomDetailView {
    /**
     * Not assigned in this class, yet onCreate uses it without a null check, so injection has to
     * set it before then.
     */
    RoomDetailView2 presenter;
    private CustomObservableScrollView scrollView;
    private SmartViewPager viewPager;
    private FrameLayout viewPagerContainer;
    private View descriptionContainer;
    private ExpandableTextView descriptionText;
    private Button readMoreButton;
    private View facilitiesContainer;
    private View facilitiesDivider;
    private RecyclerView facilitiesView;
    private LinearLayout ratesContainer;
    private ProgressDialogFragment progressDialog;

    @Override
    protected void injectDependencies() {
        // Builds a fresh component for each activity from the application-wide component and a new
        // RoomModule, then injects this instance.
        RoomDetailComponentImpl.builder()
                .appModule(LorneniaApplication.getAppComponent())
                .roomModule(new RoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_detail;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.ROOM_DETAILS;
    }

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    @Override
    protected void findViews() {
        super.findViews();
        scrollView = (CustomObservableScrollView) findViewById(R.id.roomDetailScrollViewContainer);
        viewPagerContainer = (FrameLayout) findViewById(R.id.roomDetailViewPagerContainer);
        viewPager = (SmartViewPager) findViewById(R.id.hotel_images_view_pager);
        descriptionContainer = findViewById(R.id.roomDetailDescriptionView);
        descriptionText = (ExpandableTextView) findViewById(R.id.expandableRDTextView);
        readMoreButton = (Button) findViewById(R.id.expandableRDButton);
        facilitiesContainer = findViewById(R.id.rootFacilitiesAreaView);
        facilitiesDivider = findViewById(R.id.rootFacilitiesAreaViewDivider);
        facilitiesView = (RecyclerView) findViewById(R.id.roomFacilitiesView);
        ratesContainer = (LinearLayout) findViewById(R.id.room_detail_rates_container);
    }

    @Override
    public void showSnackbar(int messageResId, int actionResId, DebouncedClickListener clickListener) {
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        // Without a coordinator layout the message is dropped silently; showErrorWithRetry makes
        // the same check.
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout,
                    getString(messageResId),
                    getString(actionResId),
                    clickListener)
                    .show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter's state goes into the same Bundle that onCreate hands back to restoreState
        // after recreation.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached first so the presenter has its view before any state is restored.
        presenter.attachView(this);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        final Bundle data = getIntent().getExtras();
        // Saved state takes precedence over the intent extras, so after recreation the extras are
        // ignored. With neither present, restoreState is not called at all.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        } else if (data != null) {
            presenter.restoreState(data);
        }

        // Without ready data the screen closes at once and returns, so none of the setup methods
        // run.
        if (!presenter.isDataReady()) {
            onBackPressed();
            return;
        }

        setupToolbar();
        setupImagePager();
        setupDescription();
        setupFacilities();
        setupRates();
        initHockeyApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached again on every resume, and the base class requestScope is passed to
        // the presenter's view-duration tracking.
        presenter.attachView(this);
        presenter.trackViewDuration(requestScope);
    }

    @Override
    public void onBackPressed() {
        try {
            // If the framework throws because state was already saved, the exception is only
            // logged and the close transition below is skipped.
            super.onBackPressed();
            overridePendingTransition(0, R.anim.activity_close_translate);
        } catch (IllegalStateException ex) {
            AppLog.verboseWithThrowable(TAG,
                    "Attempted to go back in room detail activity after state saved",
                    ex);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.cancelBookingRequest();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // A new dialog is made only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setRefreshable(new Refreshable() {
                @Override
                public void refresh() {
                    // Dismissing through the dialog's refresh path stops the pending booking
                    // request.
                    presenter.cancelBookingRequest();
                }
            });
            Bundle data = new Bundle();
            data.putString("dialog_message", getString(R.string.checkout_preparing));
            progressDialog.setArguments(data);
            progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        }
    }

    @Override
    public void hideProgress() {
        // The reference is kept after dismissal; showProgress uses isShowing to decide whether to
        // make a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void openCheckoutSummary(OrderSummary orderSummary, CheckoutHotelRoomRate rate) {
        CheckoutSummaryActivity.start(this, orderSummary, rate);
    }

    @Override
    public void showErrorWithRetry(ApiException error, final CheckoutHotelRoomRate rate) {
        scrollView.smoothScrollBy(0, 1);
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout,
                    getErrorMessage(error),
                    getString(R.string.error_action_retry),
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            // Retry starts booking again with the same rate that failed, captured
                            // when the error was shown.
                            presenter.startBooking(rate);
                        }
                    })
                    .show();
        }
    }

    private void initHockeyApp() {
        // The image container moves down half as far as the content scrolls, so scrollY 300 sets
        // translationY 150 and the images lag behind the page. The view is then scrolled back to
        // the top.
        scrollView.setScrollViewCallbacks(new ScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                ViewCompat.setTranslationY(viewPagerContainer, (float) scrollY/2);
            }
        });

        scrollView.smoothScrollTo(0, 0);
    }

    private void setupToolbar() {
        final ToolbarController toolbarController =
                new ToolbarBuilder().setActivity(this)
                        .setLayoutId(R.layout.comp_toolbar_regular)
                        .build();

        // The room name is the only title; both other title slots get null.
        toolbarController.setTitles(presenter.getRoomName(), null, null);

        final Drawable navIcon = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);

        toolbarController.setNavigationIcon(navIcon);
        // The toolbar arrow goes through the same onBackPressed as the system button, with its
        // exception handling and transition.
        toolbarController.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupImagePager() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;

        // The pager takes 35% of the screen height, so a height of 1920 pixels gives round(672.0)
        // = 672. The container's layout params are changed in place before the adapter is set.
        viewPagerContainer.getLayoutParams().height = Math.round(height * .35f);

        HotelGalleryPagerAdapter hotelGalleryPagerAdapter = new HotelGalleryPagerAdapter(getSupportFragmentManager(), presenter.getRoomImages(), true);

        // With no room images, the adapter is replaced by one over a one-element list with the
        // last argument false, so the pager always has one page.
        if (hotelGalleryPagerAdapter.getCount() < 1) {
            ArrayList<String> images = new ArrayList<>();
            images.add("dummyUrl");
            hotelGalleryPagerAdapter = new HotelGalleryPagerAdapter(getSupportFragmentManager(), images, false);
        }

            viewPager.setAdapter(hotelGalleryPagerAdapter);
            // Keeps up to two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPagingEnabled(true);

    }

    private void setupDescription() {
        final String description = presenter.getRoomDescription();
        if (!description.isEmpty()) {
            descriptionText.setText(description);
            // The line count is known only after layout, so the check runs in a posted Runnable.
            // It reads the full line count, caps the text at six lines, and shows the read-more
            // button only when the full count exceeds that cap.
            descriptionText.post(new Runnable() {
                @Override
                public void run() {
                    final int textLinesReal = descriptionText.getLineCount();
                    descriptionText.setMaxLines(6);
                    boolean readMoreEnabled = descriptionText.exceedsMaxLines(textLinesReal);
                    if (readMoreEnabled) {
                        readMoreButton.setVisibility(View.VISIBLE);
                        readMoreButton.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                descriptionText.toggle();
                                // After toggling, the label matches the new state: read more when
                                // collapsed, less info when expanded, both upper-cased.
                                readMoreButton.setText(descriptionText.isCollapsed() ?
                                        getResources().getString(R.string.room_detail_description_read_more).toUpperCase()
                                        : getResources().getString(R.string.room_detail_description_less_info).toUpperCase());
                            }
                        });
                    } else {
                        readMoreButton.setVisibility(View.GONE);
                    }
                }
            });

            final Interpolator interpolator = new AccelerateDecelerateInterpolator();
            descriptionText.setInterpolator(interpolator);
        } else {
            // An empty description hides the whole section, including the button.
            descriptionContainer.setVisibility(View.GONE);
        }
    }

    private void setupFacilities() {
        final List<RoomAmenities> amenities = presenter.getRoomAmenities();
        if (!amenities.isEmpty()) {
            facilitiesDivider.setVisibility(View.VISIBLE);
            facilitiesContainer.setVisibility(View.VISIBLE);

            final RoomFacilitiesAdapter adapter = new RoomFacilitiesAdapter(amenities, this);
            facilitiesView.setLayoutManager(new GridLayoutManager(this, 2));
            facilitiesView.setAdapter(adapter);
            ViewGroup.LayoutParams params = facilitiesView.getLayoutParams();

            // The grid height is set explicitly: the row count times a 36 value scaled by
            // UiHelper.scaleByDensity.
            final float rowHeight = UiHelper.scaleByDensity(36,
                    getApplicationContext());

            // Two facilities per grid row
            float rowCount = 1;
            // The amenity count is halved and rounded up: 4 gives 2 rows and 5 gives 3. A single
            // amenity keeps the starting value 1, and an empty list never reaches this branch.
            if (amenities.size() % 2 == 0) {
                rowCount = amenities.size() / 2f;
            } else if (amenities.size() > 1) {
                rowCount = ((float) amenities.size() + 1) / 2;
            }

            // For 5 amenities with a row height of 72 this gives 3 × 72 = 216.
            params.height = Math.round(rowCount * rowHeight);

            facilitiesView.setLayoutParams(params);
        } else {
            facilitiesDivider.setVisibility(View.GONE);
            facilitiesContainer.setVisibility(View.GONE);
        }
    }

    private void setupRates() {
        final List<RoomRate> rates = presenter.getRoomRates();
        final RoomRateAdapter adapter = new RoomRateAdapter(presenter, rates);
        if (adapter.getCount() > 0) {
            final int itemCount = adapter.getCount();
            ratesContainer.setVisibility(View.VISIBLE);
            // Cleared first so that calling setupRates again does not duplicate rows.
            ratesContainer.removeAllViews();

            // Manually add the rates to the root layout
            for (int i = 0; i < itemCount; i++) {
                // Each row is built without a recycled view and added straight to the
                // LinearLayout. Every rate is thus laid out at once inside the scroll view rather
                // than in a scrolling list.
                final View item = adapter.getView(i, null, ratesContainer);
                ratesContainer.addView(item);
            }
        } else {
            ratesContainer.setVisibility(View.GONE);
        }
    }
}
