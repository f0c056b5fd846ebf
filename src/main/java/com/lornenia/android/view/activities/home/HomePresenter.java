/*
 * Drives the home screen: a session check, a paged list of nearby hotels sorted by distance, and
 * the user's upcoming bookings. refreshSession runs the StartupPreloader and then checkUserState.
 * That step either shows bookings, clears a user without roles after sending a LogoutRequest, or
 * tracks the user first, and its branches end in showBookings, which sets locationResolved. Only
 * after that does onLocationChanged trigger hotel loading through the RecyclerDataLoader built in
 * setupList, whose listener builds each page's search body from lastLocation and page.
 * loadBookings shows cached bookings at once and then replaces them with the server's list.
 */
package com.lornenia.android.view.activities.home;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.request.HotelListRequest;
import com.lornenia.android.request.LogoutRequest;
import com.lornenia.android.request.UserBookingsRequest;
import com.lornenia.android.request.UserIdTrackingRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.HotelList;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.model.pojos.search.SearchModelCoordinates;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.tracking.TrackUserResponse;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.network.GenericError;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.components.recycler.DataLoaderRecyclerBuilder;
import com.lornenia.android.view.components.recycler.RecyclerDataLoader;
import com.lornenia.android.view.components.recycler.animators.LoadingDelayPolicy;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Presenter for the Home view
 */

public class HomePresenter extends BasePresenter<HomeListener> implements HomeView {
    private final PreferencesManager userSession;
    private final RequestExecutor networkChecker;
    private final StartupPreloader errorHandler;
    private RecyclerDataLoader listController;
    private AbstractRecyclerAdapter<HotelListItem> listView;
    /**
     * Holds the first fix or the location at the last reload. Smaller moves do not update it, so
     * the 15 km test measures from this point; buildSearchBody needs it to be non-null.
     */
    private Location lastLocation;
    private HotelListRequest searchTask;
    /**
     * Shared between searchTask's arguments and getSearchBody; it holds the most recent search
     * body under search_body.
     */
    private Bundle searchBundle;
    /**
     * False until showBookings runs at the end of the session check; onLocationChanged loads
     * hotels only once it is true.
     */
    private boolean locationResolved = false;
    private boolean hasMore = false;
    /**
     * Guards against overlapping page requests. shouldLoad sets it when it approves a load, and
     * each of the three outcome callbacks clears it.
     */
    private boolean loadingPage = false;
    /**
     * One-based page that buildSearchBody requests next. It advances only after a non-empty page
     * when more pages remain, and reload resets it.
     */
    private int page = 1;
    /**
     * Latest filtered bookings. The list is replaced rather than mutated, so a list obtained
     * earlier from getBookings keeps its old contents.
     */
    private List<Booking> bookings;
    private UserBookingsRequest bookingsTask;
    private UserIdTrackingRequest trackUserTask;
    private LogoutRequest loginTask;

    /**
     * Home interface constructor
     *
     * @param userSession  The user session manager
     * @param networkChecker Offline requests executor and cache
     * @param errorHandler The application startup preloader
     */
    public HomePresenter(PreferencesManager userSession,
                         RequestExecutor networkChecker, StartupPreloader errorHandler) {
        this.userSession = userSession;
        this.networkChecker = networkChecker;
        this.errorHandler = errorHandler;
        // Starting with an empty list means the view's booking methods never receive null, even
        // before any load.
        bookings = new ArrayList<>();
    }

    /**
     * Detach presenter view and cancel any running tasks
     */
    @Override
    public void detachView() {
        // Stops the list loader and unsubscribes whichever requests were started; a task whose
        // subscription is still null is skipped.
        if (listController != null) {
            listController.cancelLoad();
        }
        if (bookingsTask != null && bookingsTask.getSubscription() != null) {
            bookingsTask.getSubscription().unsubscribe();
        }
        if (trackUserTask != null && trackUserTask.getSubscription() != null) {
            trackUserTask.getSubscription().unsubscribe();
        }
        if (loginTask != null && loginTask.getSubscription() != null) {
            loginTask.getSubscription().unsubscribe();
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Location.distanceTo returns metres, so 15000 means 15 km measured from the stored
        // location, not from the previous fix. For example, two 10 km steps in one direction
        // reload on the second, which is 20 km from lastLocation.
        if (lastLocation != null && lastLocation.distanceTo(location) > 15000) {
            lastLocation = location;
            // Refresh listings automatically when user location changes by over 15 km
            reload();
        } else if (lastLocation == null) {
            lastLocation = location;
        }
        // Loads only when the session check has finished and the list is empty, for instance right
        // after the reload above has cleared it. With no network it offers a retry that repeats
        // this call with the same location.
        if (locationResolved && listView != null && listView.getItemCount() <= 0) {
            if (RequestExecutor.isNetworkAvailable()) {
                // Points the loader at the current page before restoreState receives the bundle
                // holding the last search body.
                listController.setPage(page);
                listController.restoreState(searchBundle);
            } else if (getView2() != null) {
                getView2().showSnackbar(R.string.error_no_network_connection,
                        R.string.error_action_retry, new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View clickedView) {
                                onLocationChanged(location);
                            }
                        });
            }
        }
    }

    @Override
    public void reload() {
        // Resets paging so the next load asks for page 1, and re-enables any loading that
        // onPageLoaded paused after the last page. loadingPage is left as it is.
        page = 1;
        hasMore = false;
        if (listController != null) {
            listController.setPage(page);
        }
        if (listView != null) {
            listView.notifyItemRangeRemoved(0, listView.getItemCount());
            listView.clearItems();
        }
        if (listController != null) {
            listController.resumeLoading();
        }
    }

    @Override
    public void setupList(RecyclerView recyclerView,
                          AbstractRecyclerAdapter<HotelListItem> adapter) {
        // Each call replaces the request, the bundle and the adapter, so any previously built
        // search body is dropped.
        searchTask = new HotelListRequest();
        searchBundle = new Bundle();
        listView = adapter;
        // Create scroll listener to load more when scrolling down
        listController = new DataLoaderRecyclerBuilder<HotelListItem>()
                .setRecyclerView(recyclerView)
                .setAdapter(listView)
                .setHeaderEnabled(false)
                .setDataRequest(searchTask, new Handler(Looper.getMainLooper()), 5, 5)
                .setItemAnimator(new LoadingDelayPolicy(), 400)
                .setAutoLoadFirst(false)
                .setLoadMoreEnabled(true)
                .build();
        listController.setLoadListener(new DataLoadListener<HotelList>() {
            // Approves a load only when none is in flight, the network is up and a location is
            // known. Approving sets loadingPage and stores a fresh search body for the current
            // page in the task's arguments. Otherwise it shows a retry that calls
            // onLocationChanged with the stored location.
            @Override
            public boolean shouldLoad() {
                // When reaching the bottom of the list load more items
                if (loadingPage) {
                    return false;
                }
                if (RequestExecutor.isNetworkAvailable()
                        && !loadingPage && lastLocation != null) {
                    loadingPage = true;
                    searchBundle.putParcelable("search_body", buildSearchBody());
                    searchTask.setArguments(searchBundle);
                    return true;
                }
                loadingPage = false;
                if (getView2() != null) {
                    getView2().showRetry(new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View clickedView) {
                            onLocationChanged(lastLocation);
                        }
                    });
                }
                return false;
            }

            @Override
            public void onPageLoaded(HotelList results) {
                // hasMore is taken from the server's pager, not from the local counter. Page 1 of
                // 3 leaves more, so page rises to 2 for the next search body; page 3 of 3 pauses
                // the loader and page stays put.
                hasMore = results.getPager().getTotalPages() > results.getPager().getPage();
                loadingPage = false;
                // An empty page neither advances page nor pauses loading; it shows the
                // empty-bookings state with the current bookings.
                if (results.getHotels().length == 0) {
                    if (getView2() != null) {
                        getView2().showEmptyBookings(bookings);
                    }
                } else {
                    for (HotelListItem hotel : results.getHotels()) {
                        listView.addItemAndNotify(hotel);
                    }
                    // Bookings are re-shown only with the first page since the last reload, so
                    // later pages do not render them again.
                    if (page == 1 && getView2() != null) {
                        getView2().showBookings(bookings);
                    }
                    if (!hasMore) {
                        listController.pauseLoading();
                    } else {
                        page++;
                    }
                }
            }

            @Override
            public void onPageError(ApiException error) {
                // Clearing loadingPage on error and on offline lets the next shouldLoad, from
                // scrolling or from the retry, request the same page again, because page was not
                // advanced.
                loadingPage = false;
                if (getView2() != null) {
                    getView2().showError(error, new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View clickedView) {
                            onLocationChanged(lastLocation);
                        }
                    });
                }
            }

            @Override
            public void onPageOffline() {
                loadingPage = false;
                if (getView2() != null) {
                    getView2().showSnackbar(R.string.error_no_network_connection,
                            R.string.snackbar_retry_option, new DebouncedClickListener() {
                                @Override
                                protected void onSafeClick(View clickedView) {
                                    onLocationChanged(lastLocation);
                                }
                            });
                }
            }
        });
    }

    @Override
    public SearchBody getSearchBody() {
        // Null until setupList has run and shouldLoad has approved a load; after that, the last
        // body built.
        if (searchBundle != null && searchBundle.containsKey("search_body")) {
            return searchBundle.getParcelable("search_body");
        }
        return null;
    }

    /**
     * Called only from shouldLoad, after lastLocation was checked non-null. page is the
     * presenter's counter, so after a reload the next body asks for page 1.
     */
    private SearchBody buildSearchBody() {
        SearchModel searchParams = new SearchModel();
        // set nearby type
        searchParams.setType("nearby");
        // set coordinates
        searchParams.setCoordinates(new SearchModelCoordinates(lastLocation.getLatitude(),
                lastLocation.getLongitude()));
        // set check-in and check-out dates
        searchParams.setCheckin(DateUtils.getTodayDateString());
        searchParams.setCheckout(DateUtils.getTomorrowDateString());
        // 1 adult and room
        searchParams.setNrAdults(1);
        searchParams.setNrRooms(1);
        // 10 per page
        searchParams.setPerPage(10);
        searchParams.setPage(page);
        searchParams.setCurrency(userSession.getCurrency().getCode());
        // Set empty filters array
        searchParams.setFilters(new ArrayList<>());
        // Sort by distance
        searchParams.setSort(new SearchSort("DISTANCE", "normal"));
        return new SearchBody(searchParams);
    }

    @Override
    public void loadBookings() {
        // Load bookings from cache and refresh list if logged in
        if (userSession.getUser() == null || userSession.getUser().getUser() == null ||
                userSession.getUser().getUser().getId() == null) {
            // Logged-out users get no request; a non-zero homepage launch count is passed to
            // showMessage as it is.
            if (userSession.getHomepageLaunchCount() != 0 && getView2() != null) {
                getView2().showMessage(userSession.getHomepageLaunchCount());
            }
            return;
        }
        // Cached bookings are shown first, before the request returns. An empty or absent cache
        // leaves the previous list in place.
        Booking[] sessionBookings = userSession.getBookings();
        if (sessionBookings != null && sessionBookings.length > 0) {
            bookings = filterBookings(Arrays.asList(sessionBookings),
                    "failed");
            // With more than one hotel in the list the full bookings view is used. Otherwise
            // upcoming bookings are shown, unless a hotel page is loading.
            if (listView != null && listView.getItemCount() > 1) {
                if (getView2() != null) {
                    getView2().showBookings(bookings);
                }
            } else {
                if (!loadingPage && getView2() != null) {
                    getView2().showUpcomingBookings(bookings);
                }
            }
        }
        String currentUserId = userSession.getUser().getUser().getId();
        // Build bookings request
        Bundle args = new Bundle();
        args.putString("user_id", currentUserId);
        args.putInt("offset", 0);
        args.putInt("limit", 20);
        bookingsTask = new UserBookingsRequest();
        bookingsTask.setArguments(args);
        // Call for updated user bookings
        networkChecker.execute(bookingsTask, new ResultCallback<UserBookingsList>() {
            @Override
            public void onSuccess(UserBookingsList result) {
                try {
                    // An empty or missing response keeps the cached list and does not overwrite
                    // the stored bookings.
                    if (result == null || result.getBookings() == null ||
                            result.getBookings().length == 0) {
                        return;
                    }
                    bookings = filterBookings(Arrays.asList(result.getBookings()),
                            "failed");
                    // The session stores the unfiltered array, so each later load filters it again
                    // against the current date.
                    userSession.setBookings(result.getBookings());
                    if (listView != null && listView.getItemCount() > 1) {
                        if (getView2() != null) {
                            getView2().showBookings(bookings);
                        }
                    } else {
                        if (!loadingPage && getView2() != null) {
                            getView2().showUpcomingBookings(bookings);
                        }
                    }
                } catch (IllegalStateException e) {
                    // Activity is closing
                }
            }

            @Override
            public void onError(ApiException error) {
                // Show retry snackbar if booking loading fails
                try {
                    if (getView2() != null) {
                        // Retry re-runs loadBookings, which shows the cache again before
                        // re-requesting.
                        getView2().showErrorWithRetry(error, new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View clickedView) {
                                loadBookings();
                            }
                        });
                    }
                } catch (IllegalStateException e) {
                    // Activity is closing
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // Show retry snackbar
                if (getView2() != null) {
                    getView2().showSnackbar(R.string.error_no_network_connection,
                            R.string.snackbar_retry_option, new DebouncedClickListener() {
                                @Override
                                protected void onSafeClick(View clickedView) {
                                    loadBookings();
                                }
                            });
                }
            }
        });
    }

    @Override
    public List<Booking> getBookings() {
        return bookings;
    }

    /**
     * Keeps a booking only when DateUtils.isNotBefore reports that its checkout is not before
     * today and its status differs from statusToFilter. A booking that throws during this test,
     * for example one with a null status, is dropped rather than failing the whole list.
     */
    private static List<Booking> filterBookings(List<Booking> bookings,
                                                @SuppressWarnings("SameParameterValue")
                                                String statusToFilter) {
        List<Booking> validBookings = new LinkedList<>();
        String now = DateUtils.getTodayDateString();
        for (Booking booking : bookings) {
            try {
                if (DateUtils.isNotBefore(booking.getCheckOut(), now)
                        && !booking.getStatusForUser().equals(statusToFilter)) {
                    validBookings.add(booking);
                }
            } catch (Exception e) {
                // Ignore invalid bookings
            }
        }
        return validBookings;
    }

    @Override
    public void refreshSession() {
        errorHandler.buildRequests();
        errorHandler.preload(new StartupPreloader.PreloadCallback() {
            @Override
            public void onSuccess() {
                checkUserState();
            }

            @Override
            public void onError(Throwable error) {
                // A failure still continues to the user check when the error is non-null, is not a
                // GenericError, and the preloader reports ready. A null error or a GenericError
                // goes to showException instead.
                if (error != null && !(error instanceof GenericError)
                        && errorHandler.isReady()) {
                    checkUserState();
                } else if (getView2() != null) {
                    getView2().showException(error);
                }
            }
        });
    }

    public void checkUserState() {
        // No session user shows bookings directly, a user without roles is logged out and cleared,
        // and any other user is tracked before bookings are shown.
        if (userSession == null || userSession.getUser() == null) {
            showBookings();
        } else if (!userSession.getUser().hasRoles()) {
            // Force logout if current user has no roles
            registerToken();
        } else {
            trackUser();
        }
    }

    private void registerToken() {
        Bundle args = new Bundle();
        args.putString("token", userSession.getUser().getToken());
        loginTask = new LogoutRequest();
        loginTask.setArguments(args);
        // Success and failure are handled alike, so the local user and bookings are cleared
        // whatever the server answers. No offline listener is passed here.
        networkChecker.execute(loginTask, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onTokenRegistered();
            }

            @Override
            public void onError(ApiException error) {
                onTokenRegistered();
            }
        });
    }

    private void onTokenRegistered() {
        // If clearing or showing throws IllegalStateException, showBookings is still attempted so
        // that locationResolved can be set.
        try {
            userSession.clearUser();
            userSession.clearBookings();
            showBookings();
        } catch (IllegalStateException e) {
            showBookings();
        }
    }

    private void trackUser() {
        // checkUserState checked only the outer user, so a missing inner user is caught here and
        // bookings are shown without tracking.
        if (userSession == null || userSession.getUser() == null ||
                userSession.getUser().getUser() == null) {
            showBookings();
        } else {
            Bundle args = new Bundle();
            args.putString("user_id", userSession.getUser().getUser().getId());
            trackUserTask = new UserIdTrackingRequest();
            trackUserTask.setArguments(args);
            trackUserTask.setRetry(false);
            trackUserTask.setMaxRetries(1);
            // Both outcomes end in showBookings; on success the tracking data is written to the
            // session first.
            networkChecker.execute(trackUserTask, new ResultCallback<TrackUserResponse>() {
                @Override
                public void onSuccess(TrackUserResponse result) {
                    try {
                        TrackUser data = result.getBody();
                        userSession.applyTrackedUser(data);
                        showBookings();
                    } catch (IllegalStateException e) {
                        showBookings();
                    }
                }

                @Override
                public void onError(ApiException error) {
                    try {
                        showBookings();
                    } catch (IllegalStateException e) {
                        // Ignore
                    }
                }
            });
        }
    }

    private void showBookings() {
        if (getView2() != null) {
            getView2().showUpcomingBookings(bookings);
            getView2().hideLoading();
        }
        // Set even when no view is attached, so a later location change can still load hotels.
        locationResolved = true;
    }
}
