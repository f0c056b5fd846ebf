/*
 * Hosts a hotel search screen. It turns the intent extras into SearchParams: either ready-made
 * params, or a SearchModel plus the last typed input, which are run through the injected
 * SearchParamsFactory. It then keeps a collapsible FormFragment in the search widget container and
 * stacks SearchResultsFragment and SearchFilterFragment instances in the fragments container. The
 * formVisible flag is the shared state that ties the toolbar click, the navigation button, back
 * handling and widget taps together: expandSearchWidget sets it and shows the form, and
 * startLocationUpdates clears it and hides the form. stopLocationUpdates must run before
 * showSearchForm, because it looks up the widget container and builds the toolbar that later calls
 * use.
 */
package com.lornenia.android.view.activities.hotellist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.hotellist.di.HotelListComponentImpl;
import com.lornenia.android.view.activities.hotellist.di.HotelListModule;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.BaseSearchFragment;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.filter.SearchFilterFragment;
import com.lornenia.android.view.fragments.search.form.FormFragment;
import com.lornenia.android.view.fragments.search.results.SearchResultsFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class HotelListActivity extends BaseActivity implements HotelListView {

    protected static final String TAG4 = HotelListActivity.class.getSimpleName();

    /**
     * Package-private so that HotelListActivityMembersInjector can assign it directly; it is null
     * until injection has run.
     */
    SearchParamsFactory presenter;

    private FrameLayout searchWidgetContainer;
    /**
     * Current search; it is written to the saved state under "search_params" and read back in
     * onRestoreInstanceState.
     */
    private SearchParams searchParams;
    /**
     * Built only in stopLocationUpdates and null before that, so getToolbar and every method that
     * touches the toolbar depend on onCreate having run.
     */
    private ToolbarController toolbar3;

    /**
     * True while the search form is expanded; only expandSearchWidget sets it and only
     * startLocationUpdates clears it.
     */
    private boolean formVisible = false;

    @Override protected void findViews() {
        super.findViews();
    }

    /**
     * Builds the screen's component from a module bound to this activity plus the application-wide
     * component, then injects this activity through it.
     */
    @Override protected void injectDependencies() {
        HotelListComponentImpl.builder()
                .setModule(new HotelListModule(this))
                .setAppComponent(LorneniaApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override public PageName getTrackingScreen() {
        return PageName.SEARCH_RESULTS;
    }

    @Override
    protected void onLanguageChanged() {
        // Assumes any fragment in the fragments container is a BaseSearchFragment, since the cast
        // throws otherwise; only a visible fragment re-runs its search, so a results fragment
        // hidden under a filter is left alone.
        Fragment lastFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (lastFragment != null) {
            if (lastFragment.isVisible()) {
                ((BaseSearchFragment) lastFragment).performSearch();
            }
        }
    }

    @Override
    protected void onCurrencyChanged() {
        // Same refresh as onLanguageChanged: a currency change re-runs the search of the visible
        // fragment.
        Fragment lastFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (lastFragment != null) {
            if (lastFragment.isVisible()) {
                ((BaseSearchFragment) lastFragment).performSearch();
            }
        }
    }

    @Override
    protected void onResume() {
        // Called before super.onResume to bring the navigation icon and its handler back in line
        // with formVisible.
        checkPlayServices();
        super.onResume();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before showSearchForm: it finds searchWidgetContainer, which
        // setSearchWidgetClickListener dereferences, and it builds toolbar3.
        stopLocationUpdates();

        // Ready-made params win; otherwise both "search_model" and "search_last_input" must be
        // present, and with neither searchParams stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("search_params")) {
            this.searchParams = getIntent().getExtras().getParcelable("search_params");
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("search_model") && getIntent().getExtras()
                .containsKey("search_last_input")) {
            SearchModel searchModel = getIntent().getExtras().getParcelable("search_model");
            this.searchParams = presenter.createSearchParams(searchModel, getIntent().getExtras().getString("search_last_input"));
        }

        if (searchParams != null) {
            showSearchForm(searchParams);
            // The first results fragment is added without hiding anything, since the fragments
            // container is still empty.
            showFragment(new SearchResultsFragment(), searchParams, false);
        } else {
            // With no search and, on a fresh start, both containers empty, onBackPressed falls
            // through to finish().
            onBackPressed();
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onSaveInstanceState(new Bundle());
                }
            }
        }
        // Saved so that a recreated activity gets the search back, including params that were
        // built from a SearchModel.
        outState.putParcelable("search_params", this.searchParams);
        super.onSaveInstanceState(outState);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the saved params replace the ones derived from the intent for
        // later calls.
        if (savedInstanceState != null && savedInstanceState.containsKey("search_params")) {
            this.searchParams = savedInstanceState.getParcelable("search_params");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Order of handling: an expanded form is collapsed first; otherwise a results fragment may
     * consume the press through handleBack; a filter fragment is popped and the fragment it
     * covered re-searches; anything else finishes the activity.
     */
    @Override public void onBackPressed() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
            if (searchWidgetContainer != null && fragment != null && fragment instanceof FormFragment && formVisible) {
                startLocationUpdates(false);
            } else {
                Fragment lastFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
                if (lastFragment != null && lastFragment instanceof SearchResultsFragment) {
                    if (!((SearchResultsFragment) lastFragment).handleBack()) {
                        finish();
                        super.onBackPressed();
                    }
                } else if (lastFragment != null && lastFragment instanceof SearchFilterFragment) {
                    // Popping reverts the add-and-hide transaction from showFragment, e.g. results
                    // hidden under a filter become visible again and then search again.
                    getSupportFragmentManager().popBackStackImmediate();
                    Fragment nextFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
                    if (nextFragment != null) {
                        ((BaseSearchFragment) nextFragment).performSearch();
                    }
                } else {
                    finish();
                    super.onBackPressed();
                }
            }
        } catch (IllegalStateException e) {
            AppLog.verboseWithThrowable(TAG4, "onBackPressed -> Attempted to move back after state saved", e);
        }
    }

    /**
     * Adds fragment to the fragments container with searchParams as its "search_params" argument
     * and returns it even when the commit failed.
     */
    public BaseSearchFragment showFragment(final BaseSearchFragment fragment, final SearchParams searchParams, boolean addToBackStack) {
        // Any fragment other than results or filter is added with an empty tag.
        String fragmentTag = "";

        if (fragment instanceof SearchResultsFragment) {
            fragmentTag = "HotelList";
        } else if (fragment instanceof SearchFilterFragment) {
            fragmentTag = "SearchFilter";
        }

        // Used as the back stack entry name; e.g. results on screen with a SearchFilterFragment
        // coming in gives "ResultsToFilter", and every other pair gives an empty name.
        String sharedElementTag = "";

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if ((currentFragment instanceof SearchResultsFragment) && (fragment instanceof FormFragment)) {
            sharedElementTag = "ResultsToForm";
        } else if ((currentFragment instanceof SearchResultsFragment) && (fragment instanceof SearchFilterFragment)) {
            sharedElementTag = "ResultsToFilter";
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // When a FormFragment is current and results are about to be shown, each
        // SearchResultsFragment already attached is told that the search changed before the new
        // one is added.
        if ((currentFragment != null) && (currentFragment instanceof FormFragment) && (fragment instanceof SearchResultsFragment)) {
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f != null && f instanceof SearchResultsFragment) {
                        ((SearchResultsFragment) f).onSearchChanged();
                    }
                }
            }
        }

        Bundle searchBundle = new Bundle();
        searchBundle.putParcelable("search_params", searchParams);

        fragment.setArguments(searchBundle);

        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

            // The transaction goes on the back stack whatever addToBackStack is; the flag only
            // decides whether the current fragment is hidden, which popBackStackImmediate in
            // onBackPressed later reveals again.
            if (addToBackStack && currentFragment != null) {
                beginTransaction.hide(currentFragment);
            }
            beginTransaction.addToBackStack(sharedElementTag);
            beginTransaction.add(R.id.fragments_container, fragment, fragmentTag);
            beginTransaction.commit();
        } catch (IllegalStateException e) {
            AppLog.verboseWithThrowable(TAG4, "Attempted to load fragment after activity state saved", e);
        }

        return fragment;
    }

    /**
     * Finds and hides the search widget container, then, if there is no toolbar yet, builds one
     * whose click expands or collapses the form and whose navigation button collapses the form or
     * goes back.
     */
    private void stopLocationUpdates() {
        searchWidgetContainer = (FrameLayout) findViewById(R.id.search_widget_container);
        searchWidgetContainer.setVisibility(View.INVISIBLE);

        // The guard keeps a repeat call from replacing an existing toolbar and its listeners.
        if (toolbar3 == null || toolbar3.getToolbar() == null) {
            toolbar3 = new ToolbarBuilder().setActivity(this).setClickListener(new DebouncedClickListener() {
                @Override protected void onSafeClick(View v) {
                    if (!formVisible) {
                        expandSearchWidget();
                    } else {
                        startLocationUpdates(false);
                    }
                }
            }).build();

            toolbar3.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override public boolean test(View menuItem) {
                    if (formVisible) {
                        startLocationUpdates(false);
                    } else {
                        onBackPressed();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Reinstalls the same expand-or-collapse click handler that stopLocationUpdates gives the
     * builder; toolbar3 must already exist.
     */
    public void initHockeyApp() {
        toolbar3.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onSafeClick(View v) {
                if (!formVisible) {
                    expandSearchWidget();
                } else {
                    startLocationUpdates(false);
                }
            }
        });
    }

    /**
     * Replaces any form in the widget container with a new FormFragment in one transaction, so
     * only one form is attached at a time; the three boolean arguments are all true.
     */
    private void showSearchForm(SearchParams searchParams) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentById(R.id.search_widget_container);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (existingFragment != null) {
            transaction.remove(existingFragment);
        }
        FormFragment formFragment = new FormFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean("search_show_destination", true);
        bundle.putBoolean("search_show_rooms_adults", true);
        bundle.putBoolean("search_show_animate", true);
        bundle.putParcelable("search_params", searchParams);
        formFragment.setArguments(bundle);

        transaction.add(R.id.search_widget_container, formFragment);
        transaction.commit();

        setSearchWidgetClickListener();
    }

    private void setSearchWidgetClickListener() {
        // A tap on the widget container collapses the form without animation.
        searchWidgetContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startLocationUpdates(false);
            }
        });
    }

    /**
     * Does nothing unless the container and a FormFragment both exist, so formVisible never turns
     * true without a form to show; it also swaps in the close icon and hides the location menu
     * item, both of which startLocationUpdates reverses.
     */
    private void expandSearchWidget() {

        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
        if (searchWidgetContainer != null && existingFragment != null && existingFragment instanceof FormFragment) {
            searchWidgetContainer.setVisibility(View.VISIBLE);
            formVisible = true;
            ((FormFragment) existingFragment).showForm();
            toolbar3.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24px));
            final MenuItem item = toolbar3.getToolbar().getMenu().findItem(R.id.action_location);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    /**
     * Reverse of expandSearchWidget; animated goes straight to FormFragment.hideForm, and every
     * call in this class passes false.
     */
    public void startLocationUpdates(boolean animated) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
        if (searchWidgetContainer != null && existingFragment != null && existingFragment instanceof FormFragment) {
            formVisible = false;
            ((FormFragment) existingFragment).hideForm(searchWidgetContainer, animated);
            toolbar3.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
            final MenuItem item = toolbar3.getToolbar().getMenu().findItem(R.id.action_location);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }

    /**
     * Skipped unless the container exists and a SearchResultsFragment sits in the fragments
     * container; shows the close icon while the form is expanded and the back arrow otherwise,
     * then reinstalls the same navigation handler that stopLocationUpdates sets.
     */
    public void checkPlayServices() {
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (searchWidgetContainer != null && existingFragment != null && existingFragment instanceof SearchResultsFragment) {
            if (formVisible) {
                toolbar3.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24px));
            } else {
                toolbar3.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
            }

            toolbar3.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override public boolean test(View menuItem) {
                    if (formVisible) {
                        startLocationUpdates(false);
                    } else {
                        onBackPressed();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public com.lornenia.android.view.components.toolbar.ToolbarController getToolbar() {
        return toolbar3;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result goes to the form only while it is attached and visible; then only codes 1111
        // and 2222 are forwarded, 1111 with request code 111 in place of the original, and any
        // other code is dropped without reaching super.
        Fragment formFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
        if (formFragment != null && formFragment.isVisible() && formFragment instanceof FormFragment) {
            if (resultCode == 1111) {
                formFragment.onActivityResult(111, resultCode, data);
            } else if (resultCode == 2222) {
                formFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Swaps in a fresh form with the new params and puts a new results fragment on the back stack,
     * hiding the current one.
     */
    public void updateSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
        showSearchForm(this.searchParams);
        showFragment(new SearchResultsFragment(), searchParams, true);
    }

    /**
     * Reports whether the search form is currently expanded.
     */
    public boolean createLocationRequest() {
        return formVisible;
    }

    /**
     * Asks the form to reset its search params, only while it is attached and visible in the
     * widget container.
     */
    public void getGoogleApiClient() {
        Fragment formFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
        if (searchWidgetContainer != null && formFragment != null) {
            if (formFragment.isVisible() && formFragment instanceof FormFragment) {
                ((FormFragment) formFragment).resetSearchParams();
            }
        }
    }
}
