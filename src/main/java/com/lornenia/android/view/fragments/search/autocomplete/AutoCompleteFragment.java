/*
 * Shows autocomplete suggestions for a search term inside a SearchResultsActivity and returns the
 * chosen search parameters to that activity as its result. The fragment is the view of an injected
 * SearchPresenter: text typed in the toolbar search field goes to the presenter through one shared
 * TextWatcher, and the presenter calls back through showSuggestions, showSearchModel, startSearch
 * or dismissSuggestions. A RecyclerDataLoader built in requestSearch fills the list from the
 * presenter's location provider and shows retry snackbars when offline or on error. The
 * current-location row starts a location flow in the host activity, whose callbacks (registered in
 * onCreate) close a loading dialog and finish with the resolved location. SearchParams live in the
 * presenter and are saved and restored under the "search_params" key.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.regions.Region;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.autocomplete.SearchResultsActivity;
import com.lornenia.android.view.activities.base.LocationActivity;
import com.lornenia.android.view.components.dialogs.LoadingDialog;
import com.lornenia.android.view.components.dialogs.LocationDialog;
import com.lornenia.android.view.components.recycler.DataLoaderRecyclerBuilder;
import com.lornenia.android.view.components.recycler.RecyclerDataLoader;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.components.recycler.listener.ScrollTopListener;
import com.lornenia.android.view.components.searchview.SearchView;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.BaseSearchFragment;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.injection.DaggerSearchComponent;
import com.lornenia.android.view.fragments.search.injection.SearchModule;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

/**
 * Fragment that lets the user select search parameters based on his
 * searched term.
 */

public class AutoCompleteFragment extends BaseSearchFragment implements AutocompleteView {

    /*********
     * Views *
     *********/
    private RecyclerView suggestionsList;

    /***************
     * Sub-Widgets *
     ***************/
    private RelativeLayout currentLocationView;

    /**************
     * Data Model *
     **************/
    SearchPresenter presenter;
    /**
     * Rebuilt on every requestSearch call; startSearch uses it without a null check, so
     * requestSearch must have run first.
     */
    private RecyclerDataLoader suggestionsController;
    /**
     * Created once in onCreate and reused by every rebuilt loader; besides real suggestions it
     * holds the synthetic "EMPTY" and "DID_YOU_MEAN" rows added in onPageLoaded.
     */
    private SuggestionsAdapter suggestionsAdapter;

    /***********
     * Dialogs *
     ***********/
    private LoadingDialog loadingDialog;
    /**
     * Set by showSearchModel each time a model form opens; the shared location listener dismisses
     * whichever instance is current.
     */
    private LocationDialog locationDialog;

    /*************
     * Listeners *
     *************/
    private TextWatcher queryWatcher;
    /**
     * Created lazily by getLocationListener and reused for every LocationDialog.
     */
    private LocationDialog.LocationDialogListener locationDialogListener;


    /*******************
     *******************
     * Lifecycle Hooks *
     *******************
     *******************/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_autocomplete;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.SEARCH_AUTOCOMPLETE;
    }

    /**
     * Builds the search component around this fragment and injects it, which assigns presenter and
     * the inherited fields (see the members injector); presenter is null until this has run.
     */
    @Override
    protected void injectDependencies() {
        DaggerSearchComponent.builder()
                .setModule(new SearchModule(this))
                .setAppModule(LorneniaApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void initViews(View container) {

        super.initViews(container);

        // Get Views
        suggestionsList = (RecyclerView) container.findViewById(R.id.search_suggestions);
        currentLocationView = (RelativeLayout) container.findViewById(R.id.use_current_location);
    }

    /**
     * Attaches the view, builds the adapter on the presenter and hooks the location callbacks;
     * registerLocationCallbacks casts getActivity() to SearchResultsActivity, so the fragment must
     * be hosted by that activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attach view to presenter
        presenter.attachView(this);

        // Create data adapter
        suggestionsAdapter = new SuggestionsAdapter(presenter, null, null);

        // Register location listeners
        registerLocationCallbacks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Set tag
        if (root != null) {
            root.setTag("AutoCompleteFragment");
        }

        // Restore search parameters if necessary
        if (savedInstanceState != null && savedInstanceState.containsKey("search_params")) {
            presenter.setSearchParams((SearchParams) savedInstanceState.getParcelable("search_params"));
        } else if (getArguments() != null && getArguments().containsKey("search_params")) {
            presenter.setSearchParams((SearchParams) getArguments().getParcelable("search_params"));
        } else {
            // Start with empty search parameters
            presenter.setSearchParams(new SearchParams());
        }

        // Tracking
        analytics.trackViewState("SEARCH");

        // Builds the loader here so that the list and listeners exist before onResume calls
        // performSearch.
        requestSearch();

        // Return view
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Attaches again because the view may have been detached elsewhere; performSearch then clears
     * and redraws the screen on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Attach view to presenter
        presenter.attachView(this);

        // Perform default action
        performSearch();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {

        // Saved under the same key that onCreateView and onViewStateRestored read back.
        outBundle.putParcelable("search_params", presenter.getSearchParams());
        super.onSaveInstanceState(outBundle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        // Restore Search Model if present
        if (savedInstanceState != null && savedInstanceState.containsKey("search_params")) {
            // Sets the saved params again before super, overriding whatever onCreateView chose for
            // this restore.
            presenter.setSearchParams((SearchParams) savedInstanceState.getParcelable("search_params"));
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregister listeners to avoid leaks
        if (getActivity() != null && getActivity() instanceof LocationActivity) {
            ((LocationActivity) getActivity()).clearListeners();
        }

        // Detach view from presenter
        presenter.detachView();
    }

    /*************************
     *************************
     * Base Class Extensions *
     *************************
     *************************/

    @Override
    public void requestSearch() {

        // Does nothing when detached; performSearch calls this only while the inherited
        // searchRequested flag is false.
        if (getActivity() == null) return;

        super.requestSearch();

        // Setup toolbar
        setupToolbar();

        // Auto first load and paging are both off, so the list fills only when a load is triggered
        // from outside, for example through startSearch restoring loader state; the Handler is
        // bound to the calling thread's looper.
        suggestionsController = new DataLoaderRecyclerBuilder<Autocomplete>()
                .setRecyclerView(suggestionsList)
                .setAdapter(suggestionsAdapter)
                .setDataRequest(presenter.getLocationProvider(), new Handler(), null, null)
                .setAutoLoadFirst(false)
                .setLoadMoreEnabled(false)
                .build();

        suggestionsController.setLoadListener(new DataLoadListener() {

            @Override
            public boolean shouldLoad() {
                // When offline, shows a retry snackbar and returns false so the request is never
                // sent; retrying calls presenter.handleAction(1), the same action used by the
                // error and offline paths.
                if (!RequestExecutor.isNetworkAvailable()) {
                    // Show No Connection Error Snackbar
                    CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
                    if (coordinatorLayout != null) {
                        SnackbarUtils.makeWithActionListener(coordinatorLayout,
                                getString(R.string.error_no_network_connection),
                                getString(R.string.error_action_retry),
                                new DebouncedClickListener() {

                                    @Override
                                    protected void onSafeClick(View v) {
                                        // Retry Search
                                        presenter.handleAction(1);
                                    }
                                }).show();
                    }
                    // Suppress request
                    return false;
                } else {
                    // Proceed to the call
                    return true;
                }
            }

            @Override
            public void onPageLoaded(Object data) {

                // Clear suggestions
                clearSuggestions();

                // Manage empty result vs. results scenarios
                if (((List<Autocomplete>) data).isEmpty()) {
                    Autocomplete item = new Autocomplete();
                    item.setType("EMPTY");
                    suggestionsAdapter.addItemAndNotify(item);
                } else {
                    // One separator is placed before the first fuzzy item only; for [A exact, B
                    // fuzzy, C fuzzy] the rows become A, DID_YOU_MEAN, B, C.
                    boolean fuzzySeparatorShown = false;
                    for (Autocomplete hotelName : (List<Autocomplete>) data) {

                        // Insert Separator before the first fuzzy result
                        if (!fuzzySeparatorShown && hotelName.isFuzzyResult()) {
                            Autocomplete separator = new Autocomplete();
                            separator.setType("DID_YOU_MEAN");
                            suggestionsAdapter.addItemAndNotify(separator);
                            // Set flag to not repeat separator
                            fuzzySeparatorShown = true;
                        }
                        // Add item
                        suggestionsAdapter.addItemAndNotify(hotelName);
                    }
                }
            }

            // Unlike onPageOffline, an error also empties the list before showing the message
            // built from the exception.
            @Override
            public void onPageError(ApiException error) {

                // Clear suggestions
                clearSuggestions();

                // Show Error Snackbar
                CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
                if (coordinatorLayout != null) {
                    SnackbarUtils.makeWithActionListener(coordinatorLayout,
                            getEventMessage(error),
                            getString(R.string.error_action_retry)
                            , new DebouncedClickListener() {

                                @Override
                                protected void onSafeClick(View v) {
                                    // Retry Search
                                    presenter.handleAction(1);
                                }
                            }).show();
                }
            }

            // Leaves the current rows in place and only offers a retry.
            @Override
            public void onPageOffline() {
                CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
                if (coordinatorLayout != null) {
                    SnackbarUtils.makeWithActionListener(coordinatorLayout,
                            getString(R.string.error_no_network_connection),
                            getString(R.string.error_action_retry),
                            new DebouncedClickListener() {

                                @Override
                                protected void onSafeClick(View v) {
                                    // Retry Search
                                    presenter.handleAction(1);
                                }
                            }).show();
                }
            }
        });

        // Set listener to hide keyboard
        suggestionsController.setScrollTopListener(new ScrollTopListener() {

            // Any scroll-to-top event hides the soft keyboard, provided the fragment is still
            // attached and the search field exists.
            @Override
            public void onScrollTop(boolean topReached) {
                // Hide Keyboard
                if (getInputMethodManager() != null && getSearchField() != null) {
                    getInputMethodManager().hideSoftInputFromWindow(getSearchField().getWindowToken(), 0);
                }
            }
        });

        // Set Current Location Button Listener
        currentLocationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows a loading dialog, then asks the host activity for a location; the location
                // callbacks registered in onCreate dismiss the dialog later. If showing the dialog
                // after state was saved throws IllegalStateException, the remaining steps,
                // including requestLocation, are skipped and the exception is only logged.
                if (getActivity() != null) {
                    try {
                        loadingDialog = new LoadingDialog();
                        loadingDialog.show(getFragmentManager(), "LOADING_LOACTION_DIALOG_TAG");
                        loadingDialog.setListener(new LoadingDialog.LoadingDialogListener() {

                            @Override
                            public void onCancel() {
                                // Cancelling only closes the dialog; nothing here tells the
                                // activity to stop its location request.
                                loadingDialog.dismiss();
                            }
                        });
                        ((SearchResultsActivity) getActivity()).requestLocation(true);
                    } catch (IllegalStateException e) {
                        AppLog.verboseWithThrowable("AutoCompleteFragment", "requestLocation -> Attempted to open a dialog after state saved", e);
                    }
                }
            }
        });
    }

    @Override
    public void performSearch() {

        // Set up the loader if search not requested
        if (!searchRequested) {
            // Makes sure the loader exists when resuming after requestSearch was skipped.
            requestSearch();
        }

        // Setup RecyclerView
        suggestionsList.setAdapter(suggestionsAdapter);

        // Clear existent data
        if (suggestionsAdapter.getItemCount() > 0) {
            // Removes stale rows before the presenter is told about the fresh screen.
            clearSuggestions();
        }

        // Notify presenter (action 2)
        presenter.handleAction(2);

        // Setup toolbar
        setupToolbar();

        // Setup Search Term
        setupSearchField();

        // Track screen view
        if (isResumed() && isAdded()) {

            // Get current fragment
            Fragment currentFragment = getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.fragments_container);

            // Make sure we're tracking the correct search view
            if (currentFragment != null && currentFragment instanceof AutoCompleteFragment) {
                // Records a page view only while resumed, added and actually shown in
                // fragments_container, so a hidden instance does not report.
                trackPageView(getTrackingScreen().getScreenName(), System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void onLocaleChanged() {

        // Re-applies the current-location label so it follows the new locale.
        super.onLocaleChanged();

        // Update current location label
        ((TextView) currentLocationView.findViewById(R.id.suggestion_name))
                .setText(R.string.search_autocomplete_current_location);
    }

    @Override
    public void showErrorSnackbar(int message, int actionText, DebouncedClickListener listener) {
        // Show Error Snackbar
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        // Skipped silently when there is no coordinator layout to attach the snackbar to.
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout,
                    getString(message),
                    getString(actionText), listener).show();
        }
    }

    @Override
    public boolean isActive() {

        // True only when the fragment in fragments_container is an AutoCompleteFragment with this
        // screen id and this one is visible; false when detached.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
            return false;

        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragments_container);

        return (currentFragment instanceof AutoCompleteFragment
                && ((AutoCompleteFragment) currentFragment).getScreenId() == getScreenId()
                && isVisible());
    }

    @Override
    public String getSearchTerm() {
        // Returns an empty string rather than null when the toolbar or search view is missing.
        return getSearchField() != null ? getSearchField().getText().toString() : "";
    }

    @Override
    public String getPendingQuery() {
        // Gives the localized "my location" label as the pending query text.
        return getResources().getString(R.string.search_autocomplete_my_location);
    }

    private void onSearchConfirmed() {
        SearchParams searchParams = presenter.getSearchParams();
        // Only a search with a model is stored as a recent search, keyed by the model id.
        if (searchParams.getSearchModel() != null) {
            getUserSession().addRecentSearch(searchParams.getSearchModel().getSearchModelId());
        }
    }

    @Override
    public void dismissSuggestions() {

        // Remove Search Listener
        if (getToolbar() != null && getToolbar().getSearchView() != null) {
            // Detaches the watcher first so later text changes do not reach the presenter while
            // the screen closes.
            getToolbar().getSearchView().removeTextChangedListener(queryWatcher);
        }

        // Get search view parameters
        SearchParams searchParams = presenter.getSearchParams();

        onSearchConfirmed();

        // Track click
        EventTracker.trackHomeSearch(
                searchParams.getCustomTitle() != null ? searchParams.getCustomTitle() : "",
                searchParams.getSearchModel() != null ? searchParams.getSearchModel().getSearchModelType() : "",
                searchParams.getWhereToSearch() != null && searchParams.getWhereToSearch() && searchParams.getCityName() != null
                        ? searchParams.getCityName()
                        : searchParams.getSearchModel() != null && searchParams.getSearchModel().getSearchModelName() != null
                        ? searchParams.getSearchModel().getSearchModelName()
                        : "",
                searchParams.getWhereToSearch() != null && searchParams.getWhereToSearch() && searchParams.getRegionName() != null
                        ? searchParams.getRegionName()
                        : searchParams.getSearchModel() != null && searchParams.getSearchModel().getSearchModelType() != null
                        ? searchParams.getSearchModel().getSearchModelType()
                        : "",
                searchParams.getWhereToSearch() != null && searchParams.getWhereToSearch() && searchParams.getDistrictName() != null
                        ? searchParams.getDistrictName()
                        : searchParams.getSearchModel() != null && searchParams.getSearchModel().getSearchModelId() != null
                        ? searchParams.getSearchModel().getSearchModelId()
                        : ""
        );

        // Hide Keyboard
        if (getInputMethodManager() != null && getSearchField() != null && getInputMethodManager().isAcceptingText()) {
            getInputMethodManager().hideSoftInputFromWindow(getSearchField().getWindowToken(), 0);
        }

        // Send results to calling activity
        Intent data = new Intent();
        data.putExtra("search_params", searchParams);
        // Returns the params under "search_params" with result code 2222 and closes the host;
        // getActivity() is assumed attached here.
        getActivity().setResult(2222, data);
        getActivity().finish();
    }

    /********************
     ********************
     * Helper Functions *
     ********************
     ********************/

    private void setupSearchField() {

        // Remove search view behaviors if any
        if (getSearchField() != null) {
            // The watcher is removed before setText so filling the field does not fire
            // onTextChanged (and presenter actions), and so repeated calls never register it
            // twice.
            getSearchField().removeTextChangedListener(getQueryWatcher());
        }

        // Show Search Term
        boolean hasCustomTitle = false;
        SearchParams params = presenter.getSearchParams();

        // Check for personalized search title and show it if present
        String customTitle = params.getCustomTitle();
        // A non-empty custom title fills the field and shows the close icon; presenter.isLoading()
        // is called and its result ignored.
        if (customTitle != null && !customTitle.isEmpty()) {
            if (getSearchField() != null) {
                getSearchField().setText(customTitle);
                getSearchField().setDrawableVisible(true, R.drawable.ic_close_white_24px);
            }
            presenter.isLoading();
            hasCustomTitle = true;
        }

        // Clear field if no search term is entered
        if (!hasCustomTitle && getSearchField() != null) {
            getSearchField().setText("");
            getSearchField().setDrawableVisible(false, R.drawable.ic_close_white_24px);
        }

        // Set up Search Field behaviors
        if (getSearchField() != null) {
            // Puts the cursor at the end, drops any click handler, re-adds the watcher only after
            // the text is set, then focuses the field.
            getSearchField().setSelection(getSearchField().getText().length());
            getSearchField().setOnClickListener(null);
            getSearchField().addTextChangedListener(getQueryWatcher());
            getSearchField().setFocusableInTouchMode(true);
            getSearchField().requestFocus();
            // Opens the keyboard 100 ms after the focus request, not within the same call.
            getSearchField().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getInputMethodManager() != null) {
                        getInputMethodManager().showSoftInput(getSearchField(), InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 100);
        }
    }

    private void setupToolbar() {

        // Runs on every requestSearch and performSearch call, so the padding, menu, icon and
        // listener are reapplied each time.
        if (getToolbar() != null) {

            getToolbar().setSearchMode(true);

            // Adjust content padding
            getToolbar().getContentView()
                    .setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.toolbar_content_margin_horizontal), 0);

            // Inflate menu
            getToolbar().inflateMenu(R.menu.search_form_menu, null);

            // Set Up Navigation button
            getToolbar().setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp));

            // Add listener
            getToolbar().setNavigationClickListener(new ToolbarController.ViewFilter() {

                @Override
                public boolean test(View v) {
                    // Finishes the host without setting a result, unlike dismissSuggestions, which
                    // returns 2222 with the params.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return true;
                }
            });
        }
    }

    private void clearSuggestions() {

        // Clear suggestions
        suggestionsAdapter.getItems().clear();
        suggestionsAdapter.notifyDataSetChanged();
    }

    /********************
     ********************
     * Listeners & Data *
     ********************
     ********************/

    private LocationDialog.LocationDialogListener getLocationListener() {

        // onModelSelected stores the picked model in the presenter's params and then closes the
        // screen through dismissSuggestions.
        if (locationDialogListener == null) {
            locationDialogListener = new LocationDialog.LocationDialogListener() {

                @Override
                public void onCancel() {
                    if (locationDialog != null)
                        locationDialog.dismiss();
                }

                @Override
                public void onModelSelected(GenericSearchModel model) {

                    if (locationDialog != null) {
                        locationDialog.dismiss();
                    }

                    // Handle selection
                    presenter.getSearchParams().setSearchModel(model);

                    // Dismiss Search Model Form
                    dismissSuggestions();
                }
            };
        }

        return locationDialogListener;
    }

    private TextWatcher getQueryWatcher() {

        // A single instance is kept so that removeTextChangedListener in setupSearchField and
        // dismissSuggestions removes the same object that was added.
        if (queryWatcher == null) {
            queryWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //ignore
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Modify close button state
                    if (s.length() > 0) {
                        if (getSearchField() != null) {
                            getSearchField().setDrawableVisible(true, R.drawable.ic_close_white_24px);
                        }
                    } else {
                        if (getSearchField() != null) {
                            getSearchField().setDrawableVisible(false, R.drawable.ic_close_white_24px);

                            // Notify presenter that the query was cleared
                            presenter.handleAction(2);
                        }
                    }

                    //Send event
                    presenter.onQueryChanged(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //ignore
                }
            };
        }

        return queryWatcher;
    }

    private ToolbarController getToolbar() {
        // Null while detached; otherwise the host must be a SearchResultsActivity.
        return getActivity() != null ? ((SearchResultsActivity) getActivity()).getToolbar() : null;
    }

    private SearchView getSearchField() {
        // Null when there is no toolbar or it has no search view; callers check for null before
        // each use.
        return (getToolbar() != null && getToolbar().getSearchView() != null)
                ? getToolbar().getSearchView()
                : null;
    }

    private InputMethodManager getInputMethodManager() {
        // Null while detached, which makes every keyboard call in this class a no-op.
        return getActivity() != null
                ? ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                : null;
    }

    private void registerLocationCallbacks() {

        // The activity is captured when onCreate runs, and every callback below keeps using that
        // same instance.
        final SearchResultsActivity activity = ((SearchResultsActivity) getActivity());

        // Register result listener
        activity.setResultListener(new LocationActivity.LocationResultListener() {

            // Every failure path (cancel, unavailable, failed, timeout, denied) ends by dismissing
            // the loading dialog if one was created.
            @Override
            public void onCancel() {
                // Hide dialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onLocationAvailable(boolean available) {
                // When location becomes available the request runs again with false; otherwise
                // only the dialog is closed.
                if (available && activity != null) {
                    // Re-run request location
                    activity.requestLocation(false);
                } else {
                    // Hide dialog
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onLocationFailed() {
                // Hide dialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Register timeout listener
        activity.setTimeoutListener(new LocationActivity.TimeoutListener() {

            @Override
            public void onTimeout() {
                // Hide dialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // Show error snackbar
                CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
                if (coordinatorLayout != null) {
                    // The retry path calls requestLocation(true) again, guarded by the same
                    // IllegalStateException catch as the current-location click.
                    SnackbarUtils.makeWithActionListener(coordinatorLayout,
                            getString(R.string.error_location_timeout),
                            getString(R.string.error_action_try_again),
                            new DebouncedClickListener() {

                                @Override
                                protected void onSafeClick(View v) {

                                    // Trigger retry
                                    try {
                                        if (getActivity() != null) {
                                            ((SearchResultsActivity) getActivity()).requestLocation(true);
                                        }
                                    } catch (IllegalStateException e) {
                                        AppLog.verboseWithThrowable("AutoCompleteFragment", "requestLocation -> Attempted to open a dialog after state saved", e);
                                    }
                                }
                            }).show();
                }
            }
        });

        activity.setRegionListener(new LocationActivity.RegionListener() {

            @Override
            public void onRegionFound(Location location, Region region) {
                // A resolved region gives the presenter its location and then returns the params
                // to the caller through dismissSuggestions.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // Pass location to presenter
                presenter.setLocation(location, region);

                // Return results
                dismissSuggestions();
            }
        });

        activity.setPermissionListener(new LocationActivity.PermissionListener() {

            // Replaces the loading dialog with a rationale dialog that formats the brand name into
            // its message.
            @Override
            public void onPermissionRationale() {

                // Hide loading dialog
                loadingDialog.dismiss();

                // Show Permission Rationale Dialog
                activity.showPermissionRationale(getString(R.string.location_permission_use_current_location_reason, getString(R.string.brand_name)),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Start Application Settings Activity
                                Intent intent = new Intent();
                                // Opens this app's details settings page in a new task, kept out
                                // of history and recents.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Hide loading dialog
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }

                                // Show closing message
                                CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
                                if (coordinatorLayout != null) {
                                    SnackbarUtils.makeWithAction(coordinatorLayout,
                                            getString(R.string.location_permission_denied),
                                            getString(R.string.snackbar_close_option)
                                    ).show();
                                }
                            }
                        });
            }

            @Override
            public void onPermissionResult(boolean granted) {

                // A granted permission restarts the location flow with true; a denial only closes
                // the dialog.
                if (granted) {
                    // Trigger location flow
                    ((SearchResultsActivity) getActivity()).requestLocation(true);
                } else {
                    // Hide dialog
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void showSearchModel(GenericSearchModel model) {

        // Show Location Form
        locationDialog = new LocationDialog();
        locationDialog.setListener(getLocationListener());
        locationDialog.show(getFragmentManager(), model);
    }

    @Override
    public void startSearch(Bundle instructions) {

        // Restore loader state
        suggestionsController.restoreState(instructions);
    }

    @Override
    public void showSuggestions(List<Autocomplete> suggestions) {

        // Clear suggestions
        clearSuggestions();

        // Add suggestions
        for (Autocomplete suggestion : suggestions) {
            suggestionsAdapter.addItemAndNotify(suggestion);
        }
    }
}
