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
import android.support.design.widget.ad;
import android.support.v4.b.m;
import android.support.v4.view.ah;
import android.support.v4.view.ba;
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

import com.bumptech.glide.e_2;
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
import com.lornenia.android.utils.error.GenericError;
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
    private boolean searchPending = false;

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

    public void reloadHotels() {
        searchPending = true;
        if (presenter != null) {
            presenter.reload();
        }
    }

    public void restartSearch() {
        searchPending = true;
        collapseSearchForm();
        if (presenter != null) {
            presenter.reload();
        }
    }

    public void scrollToTop() {
        if (state == 3) {
            // First check the scroll position, then scroll to top.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.m();
            if (firstVisibleItem > 0) {
                // The scroll method depends on the distance from the top.
                if (firstVisibleItem < 10) {
                    recyclerView.c(0);
                } else {
                    recyclerView.a(0);
                }
            }
            // Expand the Appbar
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)(
                    (CoordinatorLayout.d) appBar.getLayoutParams()).b();
            if (behavior != null) {
                ((ad) behavior)
                        .a(0);
            }
        }
    }

    @Override
    public void b(Bundle state) {
        super.b(state);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void injectDependencies() {
        HomeComponentImpl.builder().homeModule(new HomeModule(this))
                .lorneniaApplicationComponent(LorneniaApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            rootView.setTag(HomeActivity.class.getSimpleName());
            setupHome();
        }
        return rootView;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    private void setupHome() {
        if (recyclerView != null && presenter != null) {
            presenter.setupList(recyclerView, new HotelListAdapter());
        }

        registerLocationCallbacks();

        setupLocationButton();

        showSplash();

        if (presenter != null) {
            presenter.refreshSession();
        }

        ((MainActivity) o()).getNavigation().setDrawerEnabled(false);
    }

    @Override
    public void y() {
        super.y();

        collapseSearchForm();

        if (state == 3 || state == 2) {
            hideLoading();
        }
        if (presenter != null) {
            presenter.loadBookings();
        }

        if (getScreenName() != null) {
            ((MainActivity) o()).trackScreenView(getScreenName().getPath(), System.currentTimeMillis());
        }
        ((MainActivity) o()).getToolbarHelper().reset();
        ((MainActivity) o()).getToolbarHelper().show();

        ((MainActivity) o()).getNavigation().selectTab("HOME");
    }

    @Override
    public void f() {
        super.f();
        stopLocatingAnimation();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public PageName getScreenName() {
        return PageName.HOME;
    }

    @Override
    public void showSnackbar(int message, int action, DebouncedClickListener listener) {
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            if (listener != null) {
                SnackbarUtils.makeWithActionListener(coordinatorLayout,
                        a(message), a(action), listener).b();
            } else {
                SnackbarUtils.makeWithAction(coordinatorLayout,
                        a(message), a(action)).b();
            }
        }
    }

    public void showSplash() {
        state = 1;
        searchContainer.setVisibility(View.GONE);
        myBookingsList.setVisibility(View.GONE);
        hotelsAroundMeArea.setVisibility(View.GONE);
        listHotelsAroundMeMsg.setVisibility(View.GONE);

        splashContent.setVisibility(View.VISIBLE);
        splashProgressWheel.setVisibility(View.VISIBLE);
        splashMsg.setText(a(R.string.splash_welcome_msg));

        splashErrorIcon.setVisibility(View.GONE);
        splashErrorRetry.setVisibility(View.GONE);

        // Prevent scrolling
        appBar.setLayoutParams(new CoordinatorLayout.d(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.a_2 params = (AppBarLayout.a_2) firstView.getLayoutParams();
        params.a(16);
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
            message = a(R.string.error_no_network_connection);
        } else if (exception != null) {
            message = exception.getLocalizedMessage();
        } else {
            message = a(R.string.error_generic_short);
        }
        splashMsg.setText(message);

        splashErrorRetry.setVisibility(View.VISIBLE);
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
        appBar.setLayoutParams(new CoordinatorLayout.d(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.a_2 params = (AppBarLayout.a_2) firstView.getLayoutParams();
        params.a(16);
        firstView.setLayoutParams(params);
    }

    @Override
    public void showBookings(final List<Booking> bookings) {
        state = 3;
        // Restore scrolling
        appBar.setLayoutParams(new CoordinatorLayout.d(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.a_2 params = (AppBarLayout.a_2) firstView.getLayoutParams();
        params.a(1);
        firstView.setLayoutParams(params);

        splashContent.setVisibility(View.GONE);

        searchContainer.setVisibility(View.VISIBLE);
        hotelsAroundMeArea.setVisibility(View.GONE);
        listHotelsAroundMeMsg.setText(a(R.string.homepage_header_main_msg));
        listHotelsAroundMeMsg.setVisibility(View.VISIBLE);

        if (!bookings.isEmpty()) {
            bindBookingCard(bookings);
        } else {
            myBookingsList.setVisibility(View.GONE);
        }

        hotelsAroundMeMsg.setText(a(R.string.homepage_header_main_msg));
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
        appBar.setLayoutParams(new CoordinatorLayout.d(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View firstView = appBar.getChildAt(0);
        AppBarLayout.a_2 params = (AppBarLayout.a_2) firstView.getLayoutParams();
        params.a(16);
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
            MainActivity activity = (MainActivity) o();
            if (activity != null && activity.hasLocationPermission()) {
                requestLocation();
            }
        } else {
            if (getSession().isLocationSettingsDeclined() || getSession().isLocationSettingsFailed()
                    || getSession().isLocationRationaleShown() || getSession().isLocationPermissionRequested()) {
                MainActivity activity = (MainActivity) o();
                if (activity != null && activity.hasLocationPermission()
                        && !getSession().isLocationSettingsDeclined() && !getSession().isLocationSettingsFailed()) {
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
                Intent intent = new Intent(o(), RegistrationActivity.class);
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
                        a(R.string.error_action_retry))
                        .b();
            }
        } catch (Exception e) {
            AppLog.verboseWithThrowable(HomeActivity.class.getSimpleName(),
                    "Error showing Request error message.", e);
        }
    }

    @Override
    public void showErrorWithRetry(ApiException error, DebouncedClickListener listener) {
        stopLocatingAnimation();
        SnackbarUtils.makeWithActionListener(x(), getEventMessage(error),
                a(R.string.snackbar_retry_option), listener)
                .b();
    }

    private void setupLocationButton() {
        hotelsAroundLocationBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (!locating) requestLocation();
            }
        });
    }

    private void collapseSearchForm() {
        m fragment = r().a(R.id.home_search_fragment);
        if (fragment != null && fragment.v() && fragment instanceof FormFragment) {
            ((FormFragment) fragment).performSearch();
        }
    }

    private void requestLocation() {
        if (RequestExecutor.isNetworkAvailable()) {
            locating = true;
            startLocatingAnimation();
            ((MainActivity) o()).startLocationRequest(false);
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

    private void startLocatingAnimation() {
        if (state == 2) {
            hotelsAroundMeMsg.setText(a(R.string.homepage_finding_hotels_around_msg).toUpperCase());
            ah.q(hotelAroundMeLocationIcon)
                    .d(0.0f).e(0.0f)
                    .a(325).a(new AccelerateDecelerateInterpolator())
                    .a(new ba() {
                        @Override
                        public void a(View view) { }

                        @Override
                        public void b(View view) {
                            try {
                                hotelAroundMeLocationWave.startRippleAnimation();
                            } catch (Exception error) {
                                // Ignored
                            }
                        }

                        @Override
                        public void c(View view) { }
                    })
                    .c();
        }
    }

    public void stopLocatingAnimation() {
        if (state == 3) {
            hotelsAroundMeMsg.setText(a(R.string.homepage_header_main_msg));
        } else {
            hotelsAroundMeMsg.setText(a(R.string.homepage_header_main_msg).toUpperCase());
        }
        ah.q(hotelAroundMeLocationIcon)
            .d(1.0f).e(1.0f)
            .a(150).a(new AccelerateDecelerateInterpolator())
            .a(new ba() {
                @Override
                public void a(View view) { }

                @Override
                public void b(View view) {
                    try {
                        hotelAroundMeLocationWave.stopRippleAnimation();
                    } catch (Exception error) {
                        // Ignored
                    }
                }

                @Override
                public void c(View view) { }
            })
            .c();
    }

    private void bindBookingCard(List<Booking> bookings) {
        if (!bookings.isEmpty()) {
            if (bookings.size() > 1) {
                bookingCardOne.setVisibility(View.VISIBLE);
                bookingCardOne.setLineOne(a(R.string.homepage_booking_see_all_msg));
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

    private DebouncedClickListener createBookingClickListener(
            final Booking booking) {
        return new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(o(), MyBookingsActivity.class);
                if (getSession().getUser() != null && getSession().getUser().isUserSecure()) {
                    if (booking != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(
                                "homepage_bookings_detail", booking);
                        intent.putExtras(bundle);
                    }
                } else {
                    intent = new Intent(o(), RegistrationActivity.class);
                    intent.putExtra("show_sign_in", true);
                }
                startActivity(intent);
            }
        };
    }

    private void registerLocationCallbacks() {
        ((MainActivity) o()).setRegionListener(new LocationActivity.RegionListener() {
            @Override
            public void onRegionFound(Location location, Region region) {
                locating = false;
                if (presenter != null) {
                    presenter.onLocationChanged(location);
                }
            }
        });

        ((MainActivity) o()).setTimeoutListener(new LocationActivity.TimeoutListener() {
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

        ((MainActivity) o()).setLocationResultListener(new LocationActivity.LocationResultListener() {

            @Override
            public void onSettingsDeclined() {
                getSession().setLocationSettingsDeclined(true);
                getSession().setLocationSettingsFailed(false);
                stopLocatingAnimation();
                locating = false;
            }

            @Override
            public void onSettingsResult(boolean showTutorial) {
                getSession().setLocationSettingsDeclined(false);
                locating = false;
                if (showTutorial) {
                    getSession().setLocationSettingsFailed(false);
                    requestLocation();
                } else {
                    getSession().setLocationSettingsFailed(true);
                    stopLocatingAnimation();
                }
            }

            @Override
            public void onSettingsUnavailable() {
                getSession().setLocationSettingsDeclined(false);
                getSession().setLocationSettingsFailed(true);
                stopLocatingAnimation();
                locating = false;
            }
        });

        ((MainActivity) o()).setPermissionListener(new LocationActivity.PermissionListener() {
            @Override
            public void onPermissionRationale() {
                locating = false;
                stopLocatingAnimation();
                getSession().setLocationRationaleShown(true);

                ((MainActivity) o()).showPermissionDialog(
                        getString(R.string.location_permission_homepage_reason,
                                a(R.string.brand_name)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + o().getPackageName()));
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
                getSession().setLocationPermissionRequested(true);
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
        final m fragment = r().a(R.id.home_search_fragment);
        if (fragment != null && fragment.v() && fragment instanceof FormFragment) {
            if (resultCode == 1111) {
                fragment.onActivityResult(111, 1111, data);
            } else if (resultCode == 2222) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public SearchParams buildSearchFragment(SearchModel search, final String hotelName) {
        SearchParams params = null;
        if (search != null) {
            params = new SearchParams();
            if (hotelName != null) {
                params.setHotelName(hotelName);
            }
            params.setAdults(search.getNrAdults() != null ? search.getNrAdults() : 0);
            params.setCheckinDay(search.getCheckinDay());
            params.setCheckinMonth(search.getCheckinMonth());
            params.setCheckinYear(search.getCheckinYear());
            params.setCheckoutDay(search.getCheckoutDay());
            params.setCheckoutMonth(search.getCheckoutMonth());
            params.setCheckoutYear(search.getCheckoutYear());

            params.setFilterOptions((HotelFilterOption[]) null);
            params.setSelectedFilterOption((HotelFilterOption) null);
            params.setHotelProvider(search.getHotelProvider());

            params.setUseCoordinates(search.getCoordinates() != null);
            params.setLatitude(search.getCoordinates() != null ? Double.valueOf(search.getCoordinates().getLatitude()) : null);
            params.setLongitude(search.getCoordinates() != null ? Double.valueOf(search.getCoordinates().getLongitude()) : null);

            Autocomplete selected = new Autocomplete();
            selected.setType(search.getType());
            selected.setUri(search.getRegion());
            selected.setName(params.getHotelName() != null ? params.getHotelName() : "");
            selected.setHotelProvider(search.getHotelProvider());
            params.setAutocomplete(selected);
            params.setRooms(search.getNrRooms());
            params.setFilters(search.getFilters() != null
                    ? search.getFilters().toArray(new SearchFilter[search.getFilters().size()])
                    : null);
            params.setQuery((String) null);

            params.setSort(search.getSort());

            // Remember the currency
            params.setCurrency(search.getCurrency() != null
                    ? search.getCurrency()
                    : getSession().getCurrency().getCode());
        }
        return params;
    }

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
            if (getItems() != null && position < getItems().size() && getItems().get(position) != null) {
                final HotelListItem hotel = (HotelListItem) getItems().get(position);
                Intent intent = new Intent(HomeActivity.this.o(), HotelDetailActivity.class);

                // Track the selected hotel
                getTracker().trackHotelSelected(hotel.getName(), String.valueOf(hotel.getId()), String.valueOf(hotel.getStars()));

                final AppCompatImageView imageView = (AppCompatImageView) v.findViewById(R.id.hp_hotel_img);
                AnimatorParams animatorParams = new AnimatorParams(1);
                animatorParams.setView(imageView);

                // Shared element transition
                intent.putExtra("view_animator", animatorParams);
                intent.putExtra("hotel_object", hotel);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // Search parameters
                SearchBody searchBody = presenter.getSearchBody();
                if (searchBody != null) {
                    SearchModel searchParams = searchBody.getSearchModel();
                    searchParams.setCheckinDay(DateUtils
                            .parseDateParts(searchParams.getCheckin())
                            .getDayOfMonth());
                    searchParams.setCheckinMonth(DateUtils
                            .parseDateParts(searchParams.getCheckin())
                            .getMonth() - 1);
                    searchParams.setCheckinYear(DateUtils
                            .parseDateParts(searchParams.getCheckin())
                            .getYear());
                    searchParams.setCheckoutDay(DateUtils
                            .parseDateParts(searchParams.getCheckout())
                            .getDayOfMonth());
                    searchParams.setCheckoutMonth(DateUtils
                            .parseDateParts(searchParams.getCheckout())
                            .getMonth() - 1);
                    searchParams.setCheckoutYear(DateUtils
                            .parseDateParts(searchParams.getCheckout())
                            .getYear());

                    intent.putExtra("search_model", searchBody.getSearchModel());

                    SearchParams searchArgs = buildSearchFragment(searchParams, hotel.getName());
                    getSession().setSearchParams(searchArgs);
                    getSession().setLastSearchParams(searchArgs);
                    intent.putExtra("search_params", searchArgs);
                }

                intent.putExtra("from_homepage", true);

                startActivity(intent);
            }
        }

        @Override
        public int a(int position) {
            // 2: hotel row, 3: progress row for a missing item
            return getItems().get(position) != null ? 2 : 3;
        }

        @Override
        protected RecyclerView.w createContentViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.w viewHolder;
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_homepage_item, parent, false);

                final ImageView imageView = (ImageView) view.findViewById(R.id.hp_hotel_img);
                // Manage the height of the image in list
                DisplayMetrics metrics = new DisplayMetrics();
                HomeActivity.this.o().getWindowManager().getDefaultDisplay().getMetrics(metrics);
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
        protected void bindContentViewHolder(RecyclerView.w viewHolder, int position) {
            if (a(position) == 3
                    && viewHolder instanceof ProgressViewHolder) {
                ((ProgressViewHolder) viewHolder).getProgressWheel().setVisibility(View.VISIBLE);
            } else {
                HomeHotelViewHolder holder = null;
                HotelListItem model = (HotelListItem) getItems().get(position);
                if (model != null) {
                    holder = (HomeHotelViewHolder) viewHolder;
                    holder.name.setText(model.getName());

                    holder.city.setText(model.getLocation().getHotelRegion().getName());

                    if (model.getDistance() != null && !model.getDistance().isEmpty()) {
                        holder.distance.setVisibility(View.VISIBLE);
                        holder.distance.setText(model.getDistance() + " Km");
                    } else {
                        holder.distance.setVisibility(View.GONE);
                    }

                    if (model.getFeaturedRoom() != null
                            && model.getFeaturedRoom().getRates() != null
                            && !model.getFeaturedRoom().getRates().isEmpty()) {

                        ((View) holder.discount.getParent()).setVisibility(View.VISIBLE);
                        holder.price.setVisibility(View.VISIBLE);

                        final RoomRate rate = model.getFeaturedRoom().getRates().get(0);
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

                        for (Images image : model.getHotelImages()) {
                            if (image.getSize().equalsIgnoreCase("big")
                                    && image.getImages() != null
                                    && !image.getImages().isEmpty()) {

                                currentImage = image.getImages().get(0).getUrl();
                                break;
                            }
                        }
                    }

                    Uri url = (currentImage != null)
                            ? Uri.parse(currentImage)
                            : Uri.parse("res:///2131231342");
                    e_2.b(HomeActivity.this.n()).a(url)
                            .c(R.drawable.placeholder_homepage)
                            .a(R.drawable.placeholder_homepage)
                            .c()
                            .a()
                            .a(com.bumptech.glide.load.b.b_2.ALL)
                            .a(holder.image);
                }
            }
        }
    }
}
