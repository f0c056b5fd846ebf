/*
 * Hosts the account details screen. It inflates a single-fragment layout, fills its dependencies
 * through a component built from the application's AppComponent, builds a toolbar, and on a fresh
 * start adds an AccountDetailsFragment to the fragments container. Back presses pop the fragment
 * back stack and call onResume on the fragment left visible, or close the activity when the stack
 * is empty.
 */
package com.lornenia.android.view.activities.accountdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.view.activities.accountdetails.injection.DaggerMyAccountComponent;
import com.lornenia.android.view.activities.accountdetails.injection.MyAccountComponent;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsFragment;

/**
 * @see MyAccountActivity_MembersInjector
 */
public class MyAccountActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void injectDependencies() {
        // build throws IllegalStateException if no AppComponent was set; inject then hands the six
        // providers to this activity through MyAccountActivity_MembersInjector.
        MyAccountComponent component = DaggerMyAccountComponent.builder()
                .appModule(LorneniaApplication.getAppComponent())
                .build();
        component.inject(this);
    }

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    @Override
    public PageName getTrackingScreen() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHockeyApp();
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragments_container, new AccountDetailsFragment(), "AccountDetails").commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            // Calls onResume on whichever fragment is now visible in the container, so it can
            // refresh after the one above it is removed.
            popFragment();
        }
        else {
            finish();
            super.onBackPressed();
        }
    }

    private void initHockeyApp() {
        // Assigns the inherited toolbar field on every call, while SearchResultsActivity keeps an
        // existing toolbar that still has a search view.
        this.toolbar = new ToolbarBuilder().setActivity(this).build();
    }

    private void popFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (fragment != null && fragment.isVisible()) {
            fragment.onResume();
        }
    }

}
