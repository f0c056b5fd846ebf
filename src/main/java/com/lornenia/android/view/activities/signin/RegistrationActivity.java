/*
 * Hosts either the sign-in or the create-account fragment in one container, chosen from the
 * launching intent. onCreate sets up the toolbar and adds the first fragment, and findViews fills
 * the header with sister-company logos. Back presses first unwind the fragment back stack, then
 * finish the activity.
 */
package com.lornenia.android.view.activities.signin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.SisterCompanyUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.view.CenteredFlowLayout;
import com.lornenia.android.view.fragments.createaccount.CreateAccountFragment;
import com.lornenia.android.view.fragments.signin.SignInFragment;

public class RegistrationActivity extends BaseActivity {
    @Override
    protected void injectDependencies() {
        super.injectDependencies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin_fragment;
    }

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    @Override
    public PageName getTrackingScreen() {
        // No page name is reported for this screen.
        return null;
    }

    @Override
    protected void findViews() {
        super.findViews();

        final View companies = findViewById(R.id.header_cas_layout);
        final CenteredFlowLayout container = (CenteredFlowLayout) findViewById(R.id.companies_container);
        SisterCompanyUtils.showSisterCompanyLogos(getApplicationContext(), getUserModel(), container, companies);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHockeyApp();

        // Runs only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, and adding another would put a second one in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Only the presence of the show_sign_in key is checked, not its value; an intent with
            // no extras or without the key gets CreateAccountFragment.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("show_sign_in")
                    && getIntent().getExtras().containsKey("show_sign_in")) {
                transaction.add(R.id.fragments_container, new SignInFragment(), "SignIn").commit();
            } else {
                transaction.add(R.id.fragments_container, new CreateAccountFragment(),
                        "CreateAccount").commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate completes the pop before returning, so dismissTopFragment sees the
        // fragment that is now on top.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            dismissTopFragment();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void initHockeyApp() {
        // Stores the built toolbar in the inherited toolbar field.
        toolbar = new ToolbarBuilder()
                .setActivity(this)
                .build();
    }

    private void dismissTopFragment() {
        // Calls onResume directly on the fragment now in the container, but only when it exists
        // and is visible; a null or hidden fragment is left untouched.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        final boolean isFragmentOnTop = fragment != null && fragment.isVisible();
        if (isFragmentOnTop) {
            fragment.onResume();
        }
    }
}
