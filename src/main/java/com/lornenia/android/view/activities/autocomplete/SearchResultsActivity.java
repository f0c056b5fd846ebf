/*
 * Runs the search autocomplete screen and reports the SEARCH_AUTOCOMPLETE page for tracking. On a
 * fresh start it builds a toolbar and adds an AutoCompleteFragment to the fragments container,
 * recording it on the back stack. A language or currency change makes the visible search fragment
 * search again. One back press closes the activity, even though the fragment sits on the back
 * stack.
 */
package com.lornenia.android.view.activities.autocomplete;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lornenia.android.R;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.base.LocationActivity;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.BaseSearchFragment;
import com.lornenia.android.view.fragments.search.autocomplete.AutoCompleteFragment;

/**
 * Autocomplete activity extending {@link LocationActivity}.<br />
 * <br />
 * This class shows the {@link AutoCompleteFragment} in its fragments container.<br />
 */
public class SearchResultsActivity extends BaseActivity {

    protected static final String TAG3 = SearchResultsActivity.class.getSimpleName();
    /**
     * Kept here and returned by getToolbar, so callers get the toolbar built by this activity.
     */
    private ToolbarController toolbarComponent;

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.SEARCH_AUTOCOMPLETE;
    }

    @Override
    protected void onLanguageChanged() {
        // Only a visible fragment is searched again. The cast is unchecked and expects the
        // container to hold the BaseSearchFragment added by setResultListener.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (fragment != null && fragment.isVisible()) {
            ((BaseSearchFragment) fragment).performSearch();
        }
    }

    @Override
    protected void onCurrencyChanged() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (fragment != null && fragment.isVisible()) {
            ((BaseSearchFragment) fragment).performSearch();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHockeyApp();
        // Skipped on recreation because the fragment manager restores the added fragment and its
        // back stack entry.
        if (savedInstanceState == null) {
            setResultListener(new AutoCompleteFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // super pops the MainToAutoComplete entry if one is present; finish then closes the
        // activity anyway, so a single press leaves the screen.
        super.onBackPressed();
        finish();
    }

    /**
     * Adds the given search fragment to the fragments container and the back stack.
     *
     * @return the fragment that was passed in
     */
    public BaseSearchFragment setResultListener(BaseSearchFragment baseSearchFragment) {
        // Any arguments already on the fragment are replaced by an empty Bundle.
        baseSearchFragment.setArguments(new Bundle());
        try {
            FragmentTransaction searchFragmentTransaction = getSupportFragmentManager().beginTransaction();

            // Because the fragment is added to the back stack, the fragment manager handles the
            // first back step through super.onBackPressed.
            searchFragmentTransaction.addToBackStack("MainToAutoComplete");
            searchFragmentTransaction.add(R.id.fragments_container, baseSearchFragment, "AutoComplete");
            searchFragmentTransaction.commit();
        }
        catch (IllegalStateException e) {
            AppLog.verboseWithThrowable(TAG3, "Attempted to load fragment after activity state saved", e);
        }
        return baseSearchFragment;
    }

    private void initHockeyApp() {
        // Builds a toolbar only when none exists or the existing one has no search view, so repeat
        // calls keep a toolbar that still has one.
        if (this.toolbarComponent == null || toolbarComponent.getSearchView() == null) {
            this.toolbarComponent = new ToolbarBuilder().setActivity(this).build();
        }
    }

    @Override
    public ToolbarController getToolbar() {
        return toolbarComponent;
    }
}
