/*
 * Runs the home screen as a fragment that is hosted by MainActivity and driven by an injected
 * HomeView presenter. The presenter calls back through the HomeListener methods to move the screen
 * between three states kept in `state`: a splash or error panel, a bookings panel with a locate
 * button, and a scrolling hotel list. Each state switch also sets the app bar's scroll behaviour.
 * A location request goes out through MainActivity, and its region, timeout, result and permission
 * callbacks are registered here. They clear the `locating` flag, store error flags in the user
 * session and pass any position found to the presenter. HotelListAdapter shows the hotels returned
 * for that position, and a tap opens the hotel detail screen with the current search converted
 * into SearchParams.
 */
package com.lornenia.android.view.activities.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.animation.AnimatorParams;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.images.Images;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.regions.Region;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.network.GenericError;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.LocationActivity;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.activities.home.di.HomeComponentImpl;
import com.lornenia.android.view.activities.home.di.HomeModule;
import com.lornenia.android.view.activities.home.view.HomeBookingCard;
import com.lornenia.android.view.activities.home.view.HomeHotelViewHolder;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.activities.signin.RegistrationActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.components.recycler.holders.BaseViewHolder;
import com.lornenia.android.view.components.wave.RippleBackground;
import com.lornenia.android.view.fragments.form.BaseFragment;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.form.FormFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

import javax.inject.Inject;

public class HomeActivity extends BaseFragment implements HomeListener {

    /**
     * Filled only by injectDependencies, so every use below is null-checked in case injection has
     * not run.
     */
    @Inject
    HomeView presenter;

    private AppBarLayout appBar;

    private LinearLayout searchContainer;

    private LinearLayout myBookingsList;
    private HomeBookingCard bookingCardOne;

    private RelativeLayout hotelsAroundMeArea;
    private TextView hotelsAroundMeMsg;
    private TextView listHotelsAroundMeMsg;
    private FrameLayout hotelsAroundLocationBtn;
    private ImageView hotelAroundMeLocationIcon;
    private RippleBackground hotelAroundMeLocationWave;
    private RecyclerView recyclerView;

    private RelativeLayout splashContent;
    private TextView splashMsg;
    private ProgressWheel splashProgressWheel;
    private ImageView splashErrorIcon;
    private Button splashErrorRetry;

    // 1: splash or error, 2: bookings with the locate button, 3: hotel list
    private int state;
    /**
     * Set by reloadHotels and restartSearch and cleared by hideLoading. It makes the next
     * hideLoading show the bookings panel and locate again instead of applying the session error
     * rules.
     */
    private boolean searchPending = false;

    /**
     * True from requestLocation until a location callback reports back. While it is set, the
     * locate button ignores taps, so one request cannot be stacked on another.
     */
    private boolean locating = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        searchContainer = (LinearLayout) rootView.findViewById(R.id.search_container);
        myBookingsList = (LinearLayout) rootView.findViewById(R.id.my_bookings_list);
        bookingCardOne = (HomeBookingCard) rootView.findViewById(R.id.booking_card_one);
        listHotelsAroundMeMsg = (TextView) rootView.findViewById(R.id.list_hotels_around_me_msg);
        hotelsAroundMeArea = (RelativeLayout) rootView.findViewById(R.id.hotels_around_me_area);
        hotelsAroundMeMsg = (TextView) rootView.findViewById(R.id.hotels_around_me_msg);
        hotelsAroundLocationBtn = (FrameLayout) rootView.findViewById(R.id.hotels_around_location_btn);
        hotelAroundMeLocationWave = (RippleBackground) rootView.findViewById(R.id.hotel_around_me_location_wave);
        hotelAroundMeLocationIcon = (ImageView) rootView.findViewById(R.id.hotel_around_me_location_icon_placeholder);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        splashContent = (RelativeLayout) rootView.findViewById(R.id.splash_content);
        splashMsg = (TextView) rootView.findViewById(R.id.splash_msg);
        splashProgressWheel = (ProgressWheel) rootView.findViewById(R.id.splash_progress_wheel);
        splashErrorIcon = (ImageView) rootView.findViewById(R.id.splash_error_icon);
        splashErrorRetry = (Button) rootView.findViewById(R.id.splash_error_retry);
    }

    /**
     * Marks a search as pending and asks the presenter to reload. When the presenter later calls
     * hideLoading, the screen returns to the bookings panel and a new location request starts.
     */
    public void reloadHotels() {
        searchPending = true;
        if (presenter != null) {
            presenter.reload();
        }
    }

    /**
     * Same as reloadHotels, but first runs the search form's performSearch through
     * collapseSearchForm so the form's state is settled before reloading.
     */
    public void restartSearch() {
        searchPending = true;
        collapseSearchForm();
        if (presenter != null) {
            presenter.reload();
        }
    }

    /**
     * Acts only in the hotel list state. A first visible row of 4 gives a smooth scroll and a row
     * of 25 gives an instant jump, so a long list does not animate through every row. At row 0
     * there is no scroll, but the app bar is still expanded by setting its behaviour's offset to
     * zero.
     */
    public void scrollToTop() {
        if (state == 3) {
            // First check the scroll position, then scroll to top.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem > 0) {
                // The scroll method depends on the distance from the top.
                if (firstVisibleItem < 10) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
            // Expand the Appbar
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)(
                    (CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
            if (behavior != null) {
                behavior
                        .setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Attaches this fragment as the presenter's view, so the presenter can call the
        // HomeListener methods. onDetach undoes this.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void injectDependencies() {
        HomeComponentImpl.builder().homeModule(new HomeModule(this))
                .appModule(LorneniaApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // Tags the root view with the simple class name so other code can find this screen's
            // view by tag.
            rootView.setTag(HomeActivity.class.getSimpleName());
            setupHome();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called from onCreateView once the views are bound. It wires the list adapter, the location
     * listeners on the host activity and the locate button, then shows the splash and asks the
     * presenter to refresh the session. That refresh is what later moves the screen out of the
     * splash.
     */
    private void setupHome() {
        if (recyclerView != null && presenter != null) {
            presenter.setupList(recyclerView, new HotelListAdapter());
        }

        // Casts the host to MainActivity, so this fragment must be hosted by MainActivity or this
        // call fails.
        registerLocationCallbacks();

        setupLocationButton();

        showSplash();

        if (presenter != null) {
            presenter.refreshSession();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs performSearch on the embedded search form if it is visible, so coming back to the
        // screen settles any open form.
        collapseSearchForm();

        // In either content state, hideLoading decides again whether to request a location. It is
        // skipped on the splash, where the session refresh is still running.
        if (state == 3 || state == 2) {
            hideLoading();
        }
        if (presenter != null) {
            // Bookings are reloaded on each resume, so the card reflects bookings made on other
            // screens.
            presenter.loadBookings();
        }

        if (getTrackingScreen() != null) {
            trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
        }

        analytics.trackViewState("HOME");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopLocatingAnimation();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.HOME;
    }

    /**
     * Shows a snackbar only when the base fragment provides a coordinator layout. With no
     * listener, the action button has no click handler set here.
     */
    @Override
    public void showSnackbar(int message, int action, DebouncedClickListener listener) {
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            if (listener != null) {
                SnackbarUtils.makeWithActionListener(coordinatorLayout,
                        getString(message), getString(action), listener).show();
            } else {
                SnackbarUtils.makeWithAction(coordinatorLayout,
                        getString(message), getString(action)).show();
            }
        }
    }

    /**
     * Enters the splash state: content panels are hidden, and the progress wheel and welcome text
     * are shown. The app bar is made full height with scroll flags that stop it collapsing, so the
     * splash cannot be scrolled away.
     */
    public void showSplash() {
        state = 1;
        searchContainer.setVisibility(View.GONE);
        myBookingsList.setVisibility(View.GONE);
        hotelsAroundMeArea.setVisibility(View.GONE);
        listHotelsAroundMeMsg.setVisibility(View.GONE);

        splashContent.setVisibility(View.VISIBLE);
        splashProgressWheel.setVisibility(View.VISIBLE);
        splashMsg.setText(getString(R.string.splash_welcome_msg));

        splashErrorIcon.setVisibility(View.GONE);
        splashErrorRetry.setVisibility(View.GONE);

        // Prevent scrolling
        appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstView.getLayoutParams();
        params.setScrollFlags(16);
        firstView.setLayoutParams(params);
    }

    @Override
    public void showException(Throwable exception) {
        state = 1;
        searchContainer.setVisibility(View.GONE);
        myBookingsList.setVisibility(View.GONE);
        hotelsAroundMeArea.setVisibility(View.GONE);
        splashContent.setVisibility(View.VISIBLE);
        listHotelsAroundMeMsg.setVisibility(View.GONE);

        splashProgressWheel.setVisibility(View.GONE);

        splashErrorIcon.setVisibility(View.VISIBLE);
        UiHelper.setViewBackground(splashErrorIcon, UiHelper.loadTintedDrawable(
                LorneniaApplication.getInstance().getApplicationContext(),
                (exception instanceof GenericError) ? R.drawable.ic_error_network : R.drawable.ic_error_unkown,
                R.color.white100, false));

        String message = null;
        if (exception instanceof GenericError) {
            message = getString(R.string.error_no_network_connection);
        } else if (exception != null) {
            message = exception.getLocalizedMessage();
        } else {
            message = getString(R.string.error_generic_short);
        }
        splashMsg.setText(message);

        splashErrorRetry.setVisibility(View.VISIBLE);
        // Retry shows the splash at once, then waits 1000 ms on the main thread before refreshing
        // the session. An IllegalStateException thrown by the refresh, for example once the
        // fragment has gone, is swallowed so the delayed task cannot crash.
        splashErrorRetry.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                showSplash();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (presenter != null) {
                                presenter.refreshSession();
                            }
                        } catch (IllegalStateException error) {
                            // Ignored
                        }
                    }
                }, 1000);
            }
        });

        // Prevent scrolling
        appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstView.getLayoutParams();
        params.setScrollFlags(16);
        firstView.setLayoutParams(params);
    }

    @Override
    public void showBookings(final List<Booking> bookings) {
        state = 3;
        // Restore scrolling
        appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstView.getLayoutParams();
        params.setScrollFlags(1);
        firstView.setLayoutParams(params);

        splashContent.setVisibility(View.GONE);

        searchContainer.setVisibility(View.VISIBLE);
        hotelsAroundMeArea.setVisibility(View.GONE);
        listHotelsAroundMeMsg.setText(getString(R.string.homepage_header_main_msg));
        listHotelsAroundMeMsg.setVisibility(View.VISIBLE);

        if (!bookings.isEmpty()) {
            myBookingsList.setVisibility(View.VISIBLE);
            bindBookingCard(bookings);
        } else {
            myBookingsList.setVisibility(View.GONE);
        }

        hotelsAroundMeMsg.setText(getString(R.string.homepage_header_main_msg));
        hotelsAroundLocationBtn.setVisibility(View.GONE);
    }

    @Override
    public void showUpcomingBookings(final List<Booking> bookings) {
        state = 2;
        splashContent.setVisibility(View.GONE);

        searchContainer.setVisibility(View.VISIBLE);
        hotelsAroundMeArea.setVisibility(View.VISIBLE);
        listHotelsAroundMeMsg.setVisibility(View.GONE);

        if (bookings != null && !bookings.isEmpty()) {
            myBookingsList.setVisibility(View.VISIBLE);
            bindBookingCard(bookings);
        } else {
            myBookingsList.setVisibility(View.GONE);
        }

        hotelsAroundLocationBtn.setVisibility(View.VISIBLE);

        // Prevent scrolling
        appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstView.getLayoutParams();
        params.setScrollFlags(16);
        firstView.setLayoutParams(params);
    }

    @Override
    public void hideLoading() {
        if (searchPending) {
            searchPending = false;
            // After a pending search, show the bookings and try to locate
            if (presenter != null) {
                showUpcomingBookings(presenter.getBookings());
            }
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && activity.hasLocationPermission()) {
                requestLocation();
            }
        } else {
            // With no pending search, a clean session with none of the four flags set requests the
            // location at once. Once any flag is set, a request is made only when permission is
            // held and neither the API client error nor the Play Services error is recorded. This
            // stops the screen from prompting again after a denial or failure.
            if (getUserSession().isGoogleApiClientError() || getUserSession().isPlayServicesError()
                    || getUserSession().isPermissionRationaleShown() || getUserSession().isPermissionFirstDialogShown()) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null && activity.hasLocationPermission()
                        && !getUserSession().isGoogleApiClientError() && !getUserSession().isPlayServicesError()) {
                    requestLocation();
                }
            } else {
                requestLocation();
            }
        }
    }

    @Override
    public void showEmptyBookings(List<Booking> bookings) {
        stopLocatingAnimation();
        showUpcomingBookings(bookings);
        showSnackbar(R.string.homepage_no_hotels_msg,
                R.string.snackbar_close_option, null);
    }

    @Override
    public void showMessage(int bookings) {
        showSnackbar(bookings > 1
                ? R.string.login_for_latest_bookings_details
                : R.string.login_for_latest_booking_detail,
                R.string.dialog_ok_btn, new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showRetry(DebouncedClickListener listener) {
        stopLocatingAnimation();
        showSnackbar(R.string.error_no_network_connection,
                R.string.snackbar_retry_option, listener);
    }

    @Override
    public void showError(ApiException error, DebouncedClickListener listener) {
        stopLocatingAnimation();
        try {
            CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
            if (coordinatorLayout != null) {
                SnackbarUtils.makeWithAction(coordinatorLayout, getEventMessage(error),
                        getString(R.string.error_action_retry))
                        .show();
            }
        } catch (Exception e) {
            AppLog.verboseWithThrowable(HomeActivity.class.getSimpleName(),
                    "Error showing Request error message.", e);
        }
    }

    @Override
    public void showErrorWithRetry(ApiException error, DebouncedClickListener listener) {
        stopLocatingAnimation();
        // Anchored on the fragment's root view rather than the coordinator layout that
        // showSnackbar uses.
        SnackbarUtils.makeWithActionListener(getView(), getEventMessage(error),
                getString(R.string.snackbar_retry_option), listener)
                .show();
    }

    private void setupLocationButton() {
        hotelsAroundLocationBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (!locating) requestLocation();
            }
        });
    }

    /**
     * Finds the search form by its container id and calls performSearch only when it is a visible
     * FormFragment. A hidden or absent form is left alone.
     */
    private void collapseSearchForm() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.home_search_fragment);
        if (fragment != null && fragment.isVisible() && fragment instanceof FormFragment) {
            ((FormFragment) fragment).performSearch();
        }
    }

    /**
     * With no network, a snackbar offers a retry that calls this method again, so the check
     * repeats on each tap. Otherwise it sets `locating`, starts the icon animation and asks
     * MainActivity for a location. Its answer comes back through the listeners set in
     * registerLocationCallbacks.
     */
    private void requestLocation() {
        if (RequestExecutor.isNetworkAvailable()) {
            locating = true;
            startLocatingAnimation();
            ((MainActivity) getActivity()).requestLocation(true);
        } else {
            showSnackbar(R.string.error_no_network_connection, R.string.snackbar_retry_option,
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            requestLocation();
                        }
                    });
        }
    }

    /**
     * Animates only in the bookings state, where the locate icon is on screen. The icon shrinks to
     * zero over 325 ms and the ripple starts when that ends. A ripple failure is ignored, because
     * the view may be gone by then.
     */
    private void startLocatingAnimation() {
        if (state == 2) {
            hotelsAroundMeMsg.setText(getString(R.string.homepage_finding_hotels_around_msg).toUpperCase());
            ViewCompat.animate(hotelAroundMeLocationIcon)
                    .scaleX(0.0f).scaleY(0.0f)
                    .setDuration(325).setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) { }

                        @Override
                        public void onAnimationEnd(View view) {
                            try {
                                hotelAroundMeLocationWave.startRippleAnimation();
                            } catch (Exception error) {
                                // Ignored
                            }
                        }

                        @Override
                        public void onAnimationCancel(View view) { }
                    })
                    .start();
        }
    }

    /**
     * Runs in every state, since callers cannot know which one is showing. The header text is set
     * in upper case except in the list state, and the icon grows back over 150 ms before the
     * ripple stops.
     */
    public void stopLocatingAnimation() {
        if (state == 3) {
            hotelsAroundMeMsg.setText(getString(R.string.homepage_header_main_msg));
        } else {
            hotelsAroundMeMsg.setText(getString(R.string.homepage_header_main_msg).toUpperCase());
        }
        ViewCompat.animate(hotelAroundMeLocationIcon)
            .scaleX(1.0f).scaleY(1.0f)
            .setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) { }

                @Override
                public void onAnimationEnd(View view) {
                    try {
                        hotelAroundMeLocationWave.stopRippleAnimation();
                    } catch (Exception error) {
                        // Ignored
                    }
                }

                @Override
                public void onAnimationCancel(View view) { }
            })
            .start();
    }

    /**
     * With 2 or more bookings, one "see all" card is shown with no booking attached, so a tap
     * opens the bookings list with no extras. With exactly one, the card shows that booking's
     * hotel name and dates. A null single entry or an empty list hides the card.
     */
    private void bindBookingCard(List<Booking> bookings) {
        if (!bookings.isEmpty()) {
            if (bookings.size() > 1) {
                bookingCardOne.setVisibility(View.VISIBLE);
                bookingCardOne.setLineOne(getString(R.string.homepage_booking_see_all_msg));
                bookingCardOne.setLineTwo(null);
                bookingCardOne.setOnClickListener(createBookingClickListener(null));
            } else {
                if (bookings.get(0) != null) {
                    bookingCardOne.setVisibility(View.VISIBLE);
                    bookingCardOne.setLineOne(bookings.get(0).getItem().getHotel().getName());
                    bookingCardOne.setLineTwo(bookings.get(0).getFormattedCheckinAndCheckout());
                    bookingCardOne.setOnClickListener(createBookingClickListener(bookings.get(0)));
                } else {
                    bookingCardOne.setVisibility(View.GONE);
                }
            }
        } else {
            bookingCardOne.setVisibility(View.GONE);
        }
    }

    /**
     * Only a user whose session reports a secure account reaches the bookings screen, with the
     * tapped booking attached when there is one. Anyone else is sent to registration with the
     * sign-in flag.
     */
    private DebouncedClickListener createBookingClickListener(
            final Booking booking) {
        return new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(getActivity(), MyBookingsActivity.class);
                if (getUserSession().getUser() != null && getUserSession().getUser().isUserSecure()) {
                    if (booking != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(
                                "homepage_bookings_detail", booking);
                        intent.putExtras(bundle);
                    }
                } else {
                    intent = new Intent(getActivity(), RegistrationActivity.class);
                    intent.putExtra("show_sign_in", true);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Replaces the four location listeners on the host activity each time the view is created, so
     * callbacks always reach the current views. Every callback clears `locating`, which lets the
     * locate button work again.
     */
    private void registerLocationCallbacks() {
        ((MainActivity) getActivity()).setRegionListener(new LocationActivity.RegionListener() {
            @Override
            public void onRegionFound(Location location, Region region) {
                // The animation is not stopped here; only the location is passed on, and the
                // presenter decides which panel comes next.
                locating = false;
                if (presenter != null) {
                    presenter.onLocationChanged(location);
                }
            }
        });

        ((MainActivity) getActivity()).setTimeoutListener(new LocationActivity.TimeoutListener() {
            @Override
            public void onTimeout() {
                locating = false;
                stopLocatingAnimation();
                showSnackbar(R.string.error_location_timeout,
                        R.string.error_action_try_again, new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                requestLocation();
                            }
                        });
            }
        });

        ((MainActivity) getActivity()).setResultListener(new LocationActivity.LocationResultListener() {

            @Override
            public void onCancel() {
                // A cancelled request records an API client error, which stops hideLoading from
                // locating again on its own.
                getUserSession().setGoogleApiClientError(true);
                getUserSession().setPlayServicesError(false);
                stopLocatingAnimation();
                locating = false;
            }

            @Override
            public void onLocationAvailable(boolean showTutorial) {
                getUserSession().setGoogleApiClientError(false);
                locating = false;
                // A true flag clears the Play Services error and asks again at once. A false flag
                // records that error and stops the animation, so hideLoading will not retry
                // automatically.
                if (showTutorial) {
                    getUserSession().setPlayServicesError(false);
                    requestLocation();
                } else {
                    getUserSession().setPlayServicesError(true);
                    stopLocatingAnimation();
                }
            }

            @Override
            public void onLocationFailed() {
                getUserSession().setGoogleApiClientError(false);
                getUserSession().setPlayServicesError(true);
                stopLocatingAnimation();
                locating = false;
            }
        });

        ((MainActivity) getActivity()).setPermissionListener(new LocationActivity.PermissionListener() {
            @Override
            public void onPermissionRationale() {
                // Records that the rationale was shown, which switches hideLoading to its
                // permission-checked branch. The positive button opens this app's system settings
                // page in a new task that is kept out of history and recents. The negative button
                // only shows a denial message.
                locating = false;
                stopLocatingAnimation();
                getUserSession().setPermissionRationaleShown(true);

                ((MainActivity) getActivity()).showPermissionRationale(
                        getString(R.string.location_permission_homepage_reason,
                                getString(R.string.brand_name)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showSnackbar(R.string.location_permission_denied,
                                        R.string.snackbar_close_option, null);
                            }
                        });
            }

            @Override
            public void onPermissionResult(boolean granted) {
                locating = false;
                // Records that the first permission dialog was answered. A grant starts a new
                // request right away, and a refusal just stops the animation.
                getUserSession().setPermissionFirstDialogShown(true);
                if (granted) {
                    requestLocation();
                } else {
                    stopLocatingAnimation();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // While the search form is visible, only two result codes are forwarded to it. 1111 is
        // passed on with its request code replaced by 111, and 2222 is passed unchanged. With no
        // visible form, the result goes to the base class.
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.home_search_fragment);
        if (fragment != null && fragment.isVisible() && fragment instanceof FormFragment) {
            if (resultCode == 1111) {
                fragment.onActivityResult(111, 1111, data);
            } else if (resultCode == 2222) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Converts a search model into arguments for the search form. A null model gives null. The
     * hotel name becomes the custom title, and when the model has coordinates the search is marked
     * as location-based with their latitude and longitude.
     */
    public SearchParams buildSearchFragment(SearchModel search, final String hotelName) {
        SearchParams params = null;
        if (search != null) {
            params = new SearchParams();
            if (hotelName != null) {
                params.setCustomTitle(hotelName);
            }
            params.setChildren(search.getNrAdults() != null ? search.getNrAdults() : 0);
            params.setCheckInDay(search.getCheckinDay());
            params.setCheckInMonth(search.getCheckinMonth());
            params.setCheckInYear(search.getCheckinYear());
            params.setCheckOutDay(search.getCheckoutDay());
            params.setCheckOutMonth(search.getCheckoutMonth());
            params.setCheckOutYear(search.getCheckoutYear());

            // The hotel option list, the selected option and the search tag are cleared, so the
            // form starts without them.
            params.setHotelOptions((HotelFilterOption[]) null);
            params.setSelectedOption((HotelFilterOption) null);
            params.setSubtitle(search.getHotelProvider());

            params.setWhereToSearch(search.getCoordinates() != null);
            params.setLatitude(search.getCoordinates() != null ? Double.valueOf(search.getCoordinates().getLatitude()) : null);
            params.setLongitude(search.getCoordinates() != null ? Double.valueOf(search.getCoordinates().getLongitude()) : null);

            // The autocomplete selection is rebuilt from the model's type, region and provider,
            // and named after the custom title or an empty string. This gives the form a chosen
            // destination without a new lookup.
            Autocomplete selected = new Autocomplete();
            selected.setType(search.getType());
            selected.setUri(search.getRegion());
            selected.setName(params.getCustomTitle() != null ? params.getCustomTitle() : "");
            selected.setHotelProvider(search.getHotelProvider());
            params.setSearchModel(selected);
            params.setAdults(search.getNrRooms());
            // The filter list is copied into an array of the same size; a null list stays null.
            params.setFilters(search.getFilters() != null
                    ? search.getFilters().toArray(new SearchFilter[search.getFilters().size()])
                    : null);
            params.setSearchTag((String) null);

            params.setSort(search.getSort());

            // Remember the currency
            params.setPlaceKey(search.getCurrency() != null
                    ? search.getCurrency()
                    : getUserSession().getCurrency().getCode());
        }
        return params;
    }

    /**
     * Adapter for the hotel list. A null entry marks a row that is still loading and is drawn as a
     * progress row instead of a hotel.
     */
    class HotelListAdapter extends AbstractRecyclerAdapter<HotelListItem> {

        public class ProgressViewHolder extends BaseViewHolder {
            ProgressWheel progressWheel;

            public ProgressViewHolder(View v) {
                super(v);
            }

            @Override
            protected void bindViews(View view) {
                super.bindViews(view);
                progressWheel = (ProgressWheel) view.findViewById(R.id.searchResultsLoadingProgress);
            }

            public ProgressWheel getProgressWheel() {
                return progressWheel;
            }
        }

        HotelListAdapter() {
            super(null, null);
        }

        @Override
        protected void onItemClick(final View v, int position) {
            // The position is checked against the item list and null entries are skipped, so a tap
            // on a progress row or a stale position does nothing.
            if (getItems() != null && position < getItems().size() && getItems().get(position) != null) {
                final HotelListItem hotel = getItems().get(position);
                Intent intent = new Intent(HomeActivity.this.getActivity(), HotelDetailActivity.class);

                // Track the selected hotel
                getTracker().trackHotelsAroundMe(hotel.getName(), String.valueOf(hotel.getId()), String.valueOf(hotel.getStars()));

                final AppCompatImageView imageView = (AppCompatImageView) v.findViewById(R.id.hp_hotel_img);
                // The tapped image view travels in the intent, and the default activity animation
                // is turned off, so the detail screen can run its own transition from this image.
                AnimatorParams animatorParams = new AnimatorParams(1);
                animatorParams.setView(imageView);

                // Shared element transition
                intent.putExtra("view_animator", animatorParams);
                intent.putExtra("hotel_object", hotel);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // Search parameters
                SearchBody searchBody = presenter.getSearchBody();
                if (searchBody != null) {
                    // Changes the presenter's search model in place: each date is split into day,
                    // month and year, and the month is stored one less than parseDateParts gives,
                    // so 7 becomes 6. The same changed model is then put in the intent and
                    // converted into SearchParams.
                    SearchModel searchParams = searchBody.getSearchModel();
                    searchParams.setCheckinDay(DateUtils
                            .parseDateParts(searchParams.getCheckin())
                            .getDay());
                    searchParams.setCheckinMonth(DateUtils
                            .parseDateParts(searchParams.getCheckin())
                            .getMonth() - 1);
                    searchParams.setCheckinYear(DateUtils
                            .parseDateParts(searchParams.getCheckin())
                            .getYear());
                    searchParams.setCheckoutDay(DateUtils
                            .parseDateParts(searchParams.getCheckout())
                            .getDay());
                    searchParams.setCheckoutMonth(DateUtils
                            .parseDateParts(searchParams.getCheckout())
                            .getMonth() - 1);
                    searchParams.setCheckoutYear(DateUtils
                            .parseDateParts(searchParams.getCheckout())
                            .getYear());

                    intent.putExtra("search_model", searchBody.getSearchModel());

                    SearchParams searchArgs = buildSearchFragment(searchParams, hotel.getName());
                    // The same arguments are stored as both the current and the temporary search
                    // in the session, and also sent in the intent.
                    getUserSession().setSearchParams(searchArgs);
                    getUserSession().setTempSearchParams(searchArgs);
                    intent.putExtra("search_params", searchArgs);
                }

                intent.putExtra("from_homepage", true);

                startActivity(intent);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 2: hotel row, 3: progress row for a missing item
            return getItems().get(position) != null ? 2 : 3;
        }

        @Override
        protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_homepage_item, parent, false);

                // Each hotel image is sized to 40% of the screen height, so a 1920 px tall display
                // gives 768 px rows whatever the image's own size.
                final ImageView imageView = (ImageView) view.findViewById(R.id.hp_hotel_img);
                // Manage the height of the image in list
                DisplayMetrics metrics = new DisplayMetrics();
                HomeActivity.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                imageView.getLayoutParams().height = Math.round(metrics.heightPixels * 0.40f);

                viewHolder = new HomeHotelViewHolder(view);
            } else {
                viewHolder = new ProgressViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.homepage_list_results_progress, parent, false));
            }
            return viewHolder;
        }

        @Override
        protected void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Progress rows only show their wheel. A hotel row whose item has become null since
            // the type was chosen is left unbound.
            if (getItemViewType(position) == 3
                    && viewHolder instanceof ProgressViewHolder) {
                ((ProgressViewHolder) viewHolder).getProgressWheel().setVisibility(View.VISIBLE);
            } else {
                HomeHotelViewHolder holder = null;
                HotelListItem model = getItems().get(position);
                if (model != null) {
                    holder = (HomeHotelViewHolder) viewHolder;
                    holder.name.setText(model.getName());

                    holder.city.setText(model.getLocation().getHotelRegion().getName());

                    if (model.getDistance() != null && !model.getDistance().isEmpty()) {
                        holder.distance.setVisibility(View.VISIBLE);
                        // The distance string is shown as it is, with " Km" added, and is hidden
                        // when missing or empty.
                        holder.distance.setText(model.getDistance() + " Km");
                    } else {
                        holder.distance.setVisibility(View.GONE);
                    }

                    // Only the featured room's first rate is shown. With no featured room or no
                    // rates, both the price and the discount badge are hidden.
                    if (model.getFeaturedRoom() != null
                            && model.getFeaturedRoom().getRates() != null
                            && !model.getFeaturedRoom().getRates().isEmpty()) {

                        ((View) holder.discount.getParent()).setVisibility(View.VISIBLE);
                        holder.price.setVisibility(View.VISIBLE);

                        final RoomRate rate = model.getFeaturedRoom().getRates().get(0);
                        // A discount is shown only when both prices exist and their strings
                        // differ, ignoring case. The badge is the parsed percentage truncated to
                        // an int, so 16.7 shows as -16%, and it is empty when no percentage is
                        // given. The promotion price is shown as the price.
                        if (rate.getPromotionPrice() != null && rate.getPrice() != null
                                && !rate.getPromotionPrice().equalsIgnoreCase(rate.getPrice())) {

                            ((View) holder.discount.getParent()).setVisibility(View.VISIBLE);
                            holder.discount.setText(rate.getDiscountPercentage() != null
                                    && !rate.getDiscountPercentage().isEmpty()
                                    ? ("-" + UiHelper.parseAmount(rate.getDiscountPercentage()).intValue() + "%")
                                    : "");

                            holder.price.setText(UiHelper.formatPrice(
                                    rate.getPromotionPrice(), model.getSupplier()));
                        } else {
                            ((View) holder.discount.getParent()).setVisibility(View.GONE);

                            // Without a distinct discount, the regular price is used first, then
                            // the promotion price. With neither, the price is hidden.
                            if (rate.getPrice() != null) {
                                holder.price.setText(UiHelper.formatPrice(
                                        rate.getPrice(), model.getSupplier()));
                            } else if (rate.getPromotionPrice() != null) {
                                holder.price.setText(UiHelper.formatPrice(
                                        rate.getPromotionPrice(), model.getSupplier()));
                            } else {
                                ((View) holder.discount.getParent()).setVisibility(View.GONE);
                                holder.price.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((View) holder.discount.getParent()).setVisibility(View.GONE);
                        holder.price.setVisibility(View.GONE);
                    }

                    // Use the first "big" image set that has images
                    String currentImage = null;
                    if (model.getHotelImages() != null && !model.getHotelImages().isEmpty()
                            && model.getHotelImages().get(0) != null) {

                        // Takes the first URL of the first image set whose size is "big" and that
                        // has images. The loop stops at the first match, so later big sets are
                        // ignored.
                        for (Images image : model.getHotelImages()) {
                            if (image.getSize().equalsIgnoreCase("big")
                                    && image.getImages() != null
                                    && !image.getImages().isEmpty()) {

                                currentImage = image.getImages().get(0).getUrl();
                                break;
                            }
                        }
                    }

                    // With no big image, a fixed resource URI is loaded instead. Glide shows the
                    // placeholder drawable while loading or on error, and caches every size on
                    // disk.
                    Uri url = (currentImage != null)
                            ? Uri.parse(currentImage)
                            : Uri.parse("res:///2131231342");
                    Glide.with(HomeActivity.this.getContext()).load(url)
                            .error(R.drawable.placeholder_homepage)
                            .placeholder(R.drawable.placeholder_homepage)
                            .crossFade()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                }
            }
        }
    }
}
