/*
 * Shows the signed-in user's bookings as a paged list, twenty at a time, through a recycler data
 * loader that calls back into this fragment with each page, error or offline result. The presenter
 * holds the paging state (offset, more-data flag and request arguments) and the stored bookings,
 * which are used to rebuild the list after recreation or when a first-page load fails. The
 * lifecycle sets the order: the presenter is attached in onCreate, views and the loader are built
 * in onCreateView, and the first fetch starts in onActivityCreated because the loader is told not
 * to load on its own.
 */
package com.lornenia.android.view.fragments.mybookings;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.components.dialogs.ProgressDialogFragment;
import com.lornenia.android.view.components.multistateview.MultiStateView;
import com.lornenia.android.view.components.recycler.DataLoaderRecyclerBuilder;
import com.lornenia.android.view.components.recycler.RecyclerDataLoader;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.components.recycler.animators.LoadingDelayPolicy;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.bookingdetails.di.DaggerBookingDetailsComponent;
import com.lornenia.android.view.fragments.bookingdetails.di.BookingModule;
import com.lornenia.android.view.fragments.form.BaseFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class MyBookingsFragment extends BaseFragment implements MyBookingsView {

    /**
     * Set by the members injector; it must be present before onCreate, which attaches this view to
     * it.
     */
    MyBookingsPresenter presenter;

    private MultiStateView stateView;
    private RecyclerView recyclerView;
    /**
     * Requests further pages as the list scrolls and reports each result through the listener
     * registered in setupRecyclerView.
     */
    private RecyclerDataLoader scroller;
    private MyBookingsAdapter adapter;
    private ProgressDialogFragment progressDialog;

    @Override
    protected void injectDependencies() {
        DaggerBookingDetailsComponent.builder()
                .setApplicationModule(LorneniaApplication.getAppComponent())
                .setBookingModule(new BookingModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bookings;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_bookings_container);
        stateView = (MultiStateView) view.findViewById(R.id.my_bookings_list_container);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.MY_BOOKINGS_LIST;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its offset and more-data flag into the same bundle, and
        // onCreateView reads them back after recreation.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        presenter.trackScreen();

        // Setup views
        setupRecyclerView();
        setupStateViews();

        // After recreation the rows are refilled from the stored bookings instead of being fetched
        // again, and the restored offset decides where the next page starts.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            for (Booking booking : presenter.getBookings()) {
                adapter.addItemAndNotify(booking);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When a restored state says there is no more data, no request is made and the refilled
        // list stays as it is; a new fragment starts with the flag true and so loads the first
        // page.
        if (presenter.hasMoreData()) { // if there's more data make a new request
            fetchBookings();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        replaceUpdatedBooking();

        setupToolbar();
        trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        // Cancel previous loading requests
        scroller.cancelLoad();

        super.onDestroy();
    }

    private void fetchBookings() {
        // Only the first page shows the blocking progress dialog; later pages load without it.
        if (presenter.getOffset() == 0) {
            showProgress(true);
        }
        // Hands the presenter's current request arguments (user id, offset, limit) to the loader
        // to start the next page.
        scroller.restoreState(presenter.getRequestBundle());
    }

    private void onBookingsLoaded(UserBookingsList result) {
        // Build bookings list
        if (result != null && result.getBookings() != null && result.getBookings().length > 0) {
            // Offset zero means the first page or a retry of it, so the stored bookings are
            // replaced; later pages are appended to them.
            if (presenter.getOffset() == 0) {
                // first page, delete current list
                presenter.setBookings(result);
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            } else {
                presenter.appendBookings(result);
            }

            // Add items to adapter
            for (Booking booking : result.getBookings()) {
                adapter.addItemAndNotify(booking);
            }
            showProgress(false);
            // Example: a first page of 20 bookings with a total of 45 leaves 20 rows, so more data
            // is true and requestPage(20) makes the next request start at offset 20; after further
            // pages of 20 and 5, 45 is not below 45, so the loader is paused.
            presenter.setHasMoreData(adapter.getItemCount() < result.getTotal());
            presenter.requestPage(adapter.getItemCount());
            if (presenter.hasMoreData()) {
                scroller.resumeLoading();
            } else {
                scroller.pauseLoading();
            }
            // Leaves the empty state that setupStateViews starts in once any booking is shown.
            if (stateView.getViewState() != MultiStateView.ViewState.CONTENT) {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else if (presenter.getOffset() == 0) { // if received an empty response with 0 offset means no more items
            showProgress(false);
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
    }

    private void showError(ApiException exception) {
        showProgress(false);
        // A failed first page falls back to the stored bookings, or to the empty state if none are
        // stored; a failed later page leaves the current rows alone.
        if (presenter.getOffset() == 0) {
            adapter.clearItems();
            Booking[] bookings = presenter.getBookings();
            if (bookings != null && bookings.length > 0) {
                for (Booking booking : bookings) {
                    // Items are added without per-item notifications, and one full refresh
                    // follows.
                    adapter.addItem(booking);
                }
                adapter.notifyDataSetChanged();
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                stateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        // The retry action repeats the same request, because the failure did not change the
        // presenter's offset.
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            // Show error snackbar
            SnackbarUtils.makeWithActionListener(
                    coordinatorLayout,
                    getEventMessage(exception),
                    getString(R.string.error_action_retry),
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            fetchBookings();
                        }
                    }).show();
        }
    }

    private void showOfflineError() {
        showProgress(false);
        // If rows are already showing or a later page failed, only a retry snackbar appears;
        // otherwise the list is rebuilt from stored bookings, or set to empty, with no snackbar.
        if (stateView.getViewState() == MultiStateView.ViewState.CONTENT || presenter.getOffset() != 0) {
            CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
            if (coordinatorLayout != null) {
                // Show error snackbar
                SnackbarUtils.makeWithActionListener(
                        coordinatorLayout,
                        getString(R.string.error_no_network_connection),
                        getString(R.string.error_action_retry),
                        new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                fetchBookings();
                            }
                        }).show();
            }
        } else {
            adapter.clearItems();
            Booking[] bookings = presenter.getBookings();
            if (bookings != null && bookings.length > 0) {
                for (Booking booking : bookings) {
                    adapter.addItem(booking);
                }
                adapter.notifyDataSetChanged();
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                stateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
    }

    /*
     * View setup for toolbar
     */

    private void setupToolbar() {
        // The hosting activity must be a MyBookingsActivity, or this cast throws.
        MyBookingsActivity activity = (MyBookingsActivity) getActivity();
        ToolbarController toolbarCtrl = activity.getToolbar();
        toolbarCtrl.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp));
        toolbarCtrl.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueOne));
        // Clearing before inflating keeps repeated onResume calls from piling up menu items.
        toolbarCtrl.getToolbar().getMenu().clear();
        toolbarCtrl.inflateMenu(R.menu.main, null);
        toolbarCtrl.setTitles(getString(R.string.my_bookings_title), null, null);
        toolbarCtrl.setTextColors(ContextCompat.getColor(getContext(), R.color.windowBackground), 0, 0);
        toolbarCtrl.setNavigationClickListener(new ToolbarController.ViewFilter() {
            @Override
            public boolean test(View view) {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    // View setup

    private void setupRecyclerView() {
        // Create adapter
        adapter = new MyBookingsAdapter(presenter, null);

        // Set content recycler
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Creates an incremental fixed data loader
        scroller = new DataLoaderRecyclerBuilder<Booking>()
                .setRecyclerView(recyclerView)
                .setAdapter(adapter)
                .setDataRequest(
                        presenter.getRequest(),
                        new Handler(),
                        getResources().getInteger(R.integer.bookings_load_threshold),
                        -1)
                .setItemAnimator(new LoadingDelayPolicy(), 400)
                .setAutoLoadFirst(false)
                .setLoadMoreEnabled(true)
                .build();

        // Register data loader listener
        scroller.setLoadListener(new DataLoadListener() {
            // Loading is never vetoed here; whether more pages are requested is controlled by
            // resumeLoading and pauseLoading in onBookingsLoaded.
            @Override
            public boolean shouldLoad() {
                return true;
            }

            @Override
            public void onPageLoaded(Object loaded) {
                // Each page result must be a UserBookingsList, or this cast throws.
                onBookingsLoaded((UserBookingsList) loaded);
            }

            @Override
            public void onPageError(ApiException error) {
                showError(error);
            }

            @Override
            public void onPageOffline() {
                showOfflineError();
            }
        });
    }

    /**
     * Both the generic error retry button and the empty-state text start a fetch, so either state
     * lets the user try again; the null checks skip the wiring when a layout lacks those views.
     */
    private void setupStateViews() {
        // Start in the empty state
        stateView.setViewState(MultiStateView.ViewState.EMPTY);

        // Setup generic error state
        View genericErrorView = stateView.getView(MultiStateView.ViewState.ERROR);
        if (genericErrorView != null && genericErrorView.findViewById(R.id.error_generic_retry_btn) != null) {
            genericErrorView.findViewById(R.id.error_generic_retry_btn).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    fetchBookings();
                }
            });
        }

        // Setup empty state
        View emptyView = stateView.getView(MultiStateView.ViewState.EMPTY);
        if (emptyView != null && emptyView.findViewById(R.id.results_empty_text) != null) {
            emptyView.findViewById(R.id.results_empty_text).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    fetchBookings();
                }
            });
        }
    }

    /**
     * Asking to show while a dialog is already showing does nothing, so repeated first-page
     * fetches open only one dialog.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                Bundle bundle = new Bundle();
                bundle.putString("dialog_message", getResources().getString(R.string.my_bookings_fetching));
                progressDialog = new ProgressDialogFragment();
                progressDialog.setArguments(bundle);
                progressDialog.show(getActivity().getSupportFragmentManager(), "MyBookingsList");
            }
        } else {
            if (progressDialog != null) {
                try {
                    // Dismissing after the activity has saved its state throws
                    // IllegalStateException; the fallback dismisses anyway and accepts that the
                    // dismissal may be lost on restore.
                    progressDialog.dismiss();
                } catch (IllegalStateException e) {
                    progressDialog.dismissAllowingStateLoss();
                }
            }
        }
    }


    // Swaps in the booking updated by the activity, if it is in the list
    private void replaceUpdatedBooking() {
        // Runs on every resume, so it returns early when the activity holds no updated booking or
        // the list has no rows.
        if (getActivity() == null || ((MyBookingsActivity) getActivity()).getBooking() == null || adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        Booking updatedBooking = ((MyBookingsActivity) getActivity()).getBooking();
        int bookingPosition = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            Booking itemBooking = adapter.getItems().get(i);
            // Bookings are matched by hash, so rows without a hash never match.
            if (itemBooking != null && itemBooking.getHash() != null && itemBooking.getHash().equals(updatedBooking.getHash())) {
                bookingPosition = i;
                break;
            }
        }

        // Removing and then inserting at the same index keeps the row's place. With 5 rows and a
        // match at index 4, removal leaves 4, so the booking is appended and ends at index 4
        // again; a match at index 2 goes back in at 2.
        if (bookingPosition >= 0 && bookingPosition < adapter.getItems().size()) {
            adapter.getItems().remove(bookingPosition);
            if (bookingPosition < adapter.getItems().size()) {
                adapter.getItems().add(bookingPosition, updatedBooking);
            } else {
                adapter.getItems().add(updatedBooking);
            }
            // The activity's booking is then cleared, so the swap happens once and not again on
            // later resumes.
            adapter.notifyDataSetChanged();
            ((MyBookingsActivity) getActivity()).setBooking(null);
        }
    }
}
