/*
 * Shows the paged hotel results of one search, with a sort drop-down and a button that opens the
 * filter screen. onCreate hands the search from the fragment arguments to the presenter and
 * requests a search. performSearch, which runs on every resume, rebuilds the list from page 1, but
 * only while a search is pending. The RecyclerDataLoader built in onCreateView pulls pages through
 * the presenter's subscription. Each loaded page goes to onResultsLoaded, which appends the
 * hotels, tracks them and either advances or stops paging; load failures go to showSearchError.
 * Sort and filter changes, activity updates and the retry action all lead to a new search.
 */
package com.lornenia.android.view.fragments.search.results;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.HotelList;
import com.lornenia.android.data.model.pojos.search.HotelSortOption;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.activities.map.MapActivity;
import com.lornenia.android.view.components.multistateview.MultiStateView;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.recycler.DataLoaderRecyclerBuilder;
import com.lornenia.android.view.components.recycler.RecyclerDataLoader;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.BaseSearchFragment;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.filter.SearchFilterFragment;
import com.lornenia.android.view.fragments.search.presenter.injection.SearchInjectorComponent;
import com.lornenia.android.view.fragments.search.presenter.injection.SearchModule;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Hotel list of a search (HotelListActivity, tag "HotelList"), paged, with sorting and filters.
 */
public class SearchResultsFragment extends BaseSearchFragment implements SearchResultsView {

    /**
     * Injected in injectDependencies. It holds the search parameters, page number and sort and
     * filter options, and handles tracking and saving the list.
     */
    @Inject
    SearchResultsPresenter presenter;

    private MultiStateView stateView;
    private RecyclerView resultsList;
    private ProgressWheel progressWheel;
    private View sortContainer;
    private TextView sortLabel;
    private ListView sortList;
    private View filterContainer;

    private SearchResultsAdapter adapter;
    /**
     * Built in onCreateView, so it is null before the view exists; performSearch and onDestroy
     * check for that.
     */
    private RecyclerDataLoader scroller;
    /**
     * Null until a first page arrives with sort options; until then the sort container ignores
     * clicks.
     */
    private HotelSortAdapter sortAdapter;
    /**
     * Set when a search starts and passed along with the first page's tracking, which measures the
     * time taken to get results.
     */
    private long searchStartTime;
    /**
     * Every hotel loaded for the current search, across all pages. performSearch clears it;
     * hasResults and the saved hotel list read it.
     */
    private final List<HotelListItem> results = new ArrayList<>();

    @Override
    protected void injectDependencies() {
        SearchInjectorComponent.builder()
                .appComponent(LorneniaApplication.getAppComponent())
                .module(new SearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_results;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.SEARCH_RESULTS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        // Without a search_params argument the presenter keeps whatever search it already holds.
        if (getArguments() != null && getArguments().getParcelable("search_params") != null) {
            presenter.setSearchFragment((SearchParams) getArguments().getParcelable("search_params"));
        }
        // The list is not loaded here but later, when performSearch runs from onResume once the
        // views and the loader exist.
        requestSearch();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        stateView = (MultiStateView) view.findViewById(R.id.search_results_multistate);
        resultsList = (RecyclerView) view.findViewById(R.id.search_results_list);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
        sortContainer = view.findViewById(R.id.search_results_sort_container);
        sortLabel = (TextView) view.findViewById(R.id.search_results_sort_label);
        sortList = (ListView) view.findViewById(R.id.search_results_sort_list);
        filterContainer = view.findViewById(R.id.search_results_filter_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        adapter = new SearchResultsAdapter(new ArrayList<HotelListItem>(), presenter, session);
        // Loading the first page automatically is turned off, so nothing is fetched until
        // performSearch resets the page and resumes the loader.
        scroller = new DataLoaderRecyclerBuilder<HotelListItem>()
                .setRecyclerView(resultsList)
                .setAdapter(adapter)
                .setDataRequest(presenter.getSubscription(), new Handler(), null, -1)
                .setAutoLoadFirst(false)
                .setLoadMoreEnabled(true)
                .build();
        scroller.setLoadListener(new DataLoadListener() {
            @Override
            public boolean shouldLoad() {
                // Once the fragment is no longer added, no further pages are loaded.
                return isAdded();
            }

            @Override
            public void onPageLoaded(Object page) {
                onResultsLoaded((HotelList) page);
            }

            @Override
            public void onPageError(ApiException error) {
                // When hasEvent(error) holds, the message is null, so showSearchError sets the
                // error state but shows no snackbar.
                showSearchError(hasEvent(error) ? null : getEventMessage(error));
            }

            @Override
            public void onPageOffline() {
                showSearchError(getString(R.string.error_no_network_connection));
            }
        });

        sortContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The sort list has content only after a first page brought sorting options, so
                // the container does nothing before that.
                if (sortAdapter != null) {
                    sortList.setVisibility(sortList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        filterContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The filter screen is opened only inside HotelListActivity and receives the
                // presenter's current search params.
                if (getActivity() instanceof HotelListActivity) {
                    ((HotelListActivity) getActivity()).showFragment(new SearchFilterFragment(), presenter.getSearchFragment(), true);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        presenter.trackHotelListView();
        // Runs the pending search, if there is one; a resume without a pending search only
        // refreshes the toolbar.
        performSearch();
    }

    @Override
    public void onDestroy() {
        // Stops any page load that is still running before the presenter is detached.
        if (scroller != null) {
            scroller.cancelLoad();
        }
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Reloads the results when a new search was requested
     */
    @Override
    public void performSearch() {
        // The toolbar is set up on every call, even when no search is pending.
        setupToolbar();
        // Before onCreateView there is no loader; the pending flag is then left set, so the search
        // runs on a later call.
        if (!searchRequested || scroller == null) {
            return;
        }
        // Cleared first, so later resumes do not reload the same search.
        searchRequested = false;

        scroller.cancelLoad();
        adapter.clearItems();
        results.clear();
        // The emptied list holds one placeholder item while page 1 loads.
        adapter.addItem(SearchResultsAdapter.createPlaceholderItem());
        adapter.setSearchFragment(presenter.getSearchFragment());
        adapter.notifyDataSetChanged();
        sortList.setVisibility(View.GONE);

        // Page 1 is stored and the search body saved before the loader resumes, so the first
        // request asks for the first page. onResultsLoaded later reads this page number to tell
        // the first page from the following ones.
        presenter.setPage(1);
        presenter.saveSearchBody();
        presenter.trackSearch(getContext());
        searchStartTime = System.currentTimeMillis();
        setLoading(true);
        scroller.resumeLoading();
        scroller.restoreState(presenter.getExtras());
    }

    private void setupToolbar() {
        if (getActivity() instanceof HotelListActivity) {
            HotelListActivity activity = (HotelListActivity) getActivity();
            ToolbarController toolbar = activity.getToolbar();
            int white = ContextCompat.getColor(getContext(), R.color.white100);
            toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            toolbar.setTextColors(white, white, white);
            // The map menu item passes the map screen the title, the destination and the search
            // model of the presenter's current search body.
            toolbar.inflateMenu(R.menu.hotel_detail_direct_menu, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtra("search_last_selected", presenter.getTitle(getContext()));
                    intent.putExtra("search_last_input", presenter.getDestination());
                    intent.putExtra("search_model", presenter.getSearchBody().getSearchModel());
                    startActivity(intent);
                    return true;
                }
            });
            toolbar.setTitles(null, presenter.getTitle(getContext()), presenter.getSearchQuery());
            activity.initHockeyApp();
            activity.checkPlayServices();
        }
    }

    /**
     * Called by the activity when the search it shows has changed
     */
    public void onSearchChanged() {
        // This only requests a search; the list reloads on the next performSearch call, such as
        // the one in onResume.
        requestSearch();
    }

    public void setFilters(SearchFilter[] filters) {
        presenter.setFilters(filters);
        // The new filters are applied on the next performSearch call, which then reloads the list
        // from page 1.
        requestSearch();
    }

    /**
     * @return true if the back press closed the sort options
     */
    public boolean handleBack() {
        // An open sort list is closed first; false lets the activity handle the back press itself.
        if (sortList != null && sortList.getVisibility() == View.VISIBLE) {
            sortList.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        progressWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSortLabel() {
        // Each update closes the sort list.
        sortList.setVisibility(View.GONE);
        SearchSort sort = presenter.getSearchFragment().getSort();
        if (sort != null && sortAdapter != null) {
            sortAdapter.selectSort(sort.getField(), sort.getOrder());
            // The label comes from the option whose key and order both match the current sort. If
            // several match, the last one wins; if none match, the label keeps its old text.
            for (int i = 0; i < sortAdapter.getCount(); i++) {
                HotelSortOption option = sortAdapter.getSortOption(i);
                if (option.getKey().equals(sort.getField()) && option.getOrder() != null && option.getOrder().equals(sort.getOrder())) {
                    sortLabel.setText(option.getLabel());
                }
            }
            sortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reloadResults() {
        // requestSearch comes first so that performSearch passes its pending check and reloads
        // from page 1.
        requestSearch();
        performSearch();
    }

    @Override
    public boolean hasResults() {
        return !results.isEmpty();
    }

    private void onResultsLoaded(HotelList result) {
        // Read before the page number is advanced below, so it tells whether this is the first
        // page of the search.
        boolean firstPage = presenter.getPage() == 1;
        presenter.hideLoading();

        if (firstPage) {
            // Filter and sort options come only from the first page; later pages never replace
            // them.
            presenter.setFilterOptions(result.getFilters());
            if (result.getSorting() != null) {
                presenter.setSortOptions(result.getSorting());
                sortAdapter = new HotelSortAdapter(presenter);
                sortList.setAdapter(sortAdapter);
                updateSortLabel();
            }
        }

        // A page without a hotel array counts as an empty page.
        List<HotelListItem> hotels = result.getHotels() != null ? Arrays.asList(result.getHotels()) : new ArrayList<HotelListItem>();
        for (HotelListItem hotel : hotels) {
            adapter.addItemAndNotify(hotel);
        }
        results.addAll(hotels);

        // Falls back to this page's own count; e.g. a first page with no pager and 20 hotels is
        // tracked with a total of 20.
        int total = result.getPager() != null && result.getPager().getTotal() != null ? result.getPager().getTotal() : hotels.size();
        if (firstPage) {
            presenter.trackSearchResults(presenter.getTitle(getContext()), total, searchStartTime);
            presenter.trackHotelListLoaded();
        }
        presenter.trackLowestPrice(hotels);
        presenter.trackItems(result.getHotels() != null ? result.getHotels() : new HotelListItem[0]);
        // The whole list collected across pages is saved, not only this page.
        presenter.saveHotelList(results);

        // EMPTY is shown only when no page so far has brought any hotels.
        stateView.setViewState(!results.isEmpty() ? MultiStateView.ViewState.CONTENT : MultiStateView.ViewState.EMPTY);

        // Paging goes on only while the pager reports more pages than the current one and this
        // page had hotels. E.g. on page 2 of 3, the page becomes 3 and its body is saved for the
        // next load; on page 3 the loader is paused. An empty page also pauses it, so a wrong page
        // count cannot keep requests going.
        if (result.getPager() != null && result.getPager().getTotalPages() != null
                && presenter.getPage() < result.getPager().getTotalPages() && !hotels.isEmpty()) {
            presenter.setPage(presenter.getPage() + 1);
            presenter.saveSearchBody();
        } else {
            scroller.pauseLoading();
        }
    }

    private void showSearchError(String message) {
        setLoading(false);
        // Results already shown stay visible; the error state replaces the list only when nothing
        // was loaded.
        if (!hasResults()) {
            stateView.setViewState(MultiStateView.ViewState.ERROR);
        }
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        // Retry reloads the whole search from page 1, not just the page that failed.
        if (coordinatorLayout != null && message != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, message, getString(R.string.error_action_retry),
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            reloadResults();
                        }
                    }).show();
        }
    }
}
