/*
 * Shows the account menu and routes taps on it. On every resume the fragment reattaches itself to
 * the presenter and asks it to refresh, and the presenter calls back into showAccountState. That
 * method picks the signed-in or signed-out item list, sets the welcome line and installs a new
 * AccountAdapter. A tap hands the item type to onMenuItemSelected, which opens the matching
 * screen, sends users who are not signed in and secure to sign-in, or logs the user out.
 */
package com.lornenia.android.view.activities.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.request.LogoutRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.injection.ActivityModule;
import com.lornenia.android.view.activities.injection.DaggerActivityComponent;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.activities.settings.SettingsActivity;
import com.lornenia.android.view.activities.signin.RegistrationActivity;
import com.lornenia.android.view.activities.staticpages.BestPriceActivity;
import com.lornenia.android.view.components.textview.CustomTextView;
import com.lornenia.android.view.fragments.form.BaseFragment;

import javax.inject.Inject;

/**
 * Fragment displaying the account menu.
 */

public class AccountFragment extends BaseFragment implements AccountMvpView {

    /**
     * Filled by the generated members injector; it must already be set when onCreate runs, because
     * onCreate calls attachView on it.
     */
    @Inject
    AccountMvpPresenter presenter;

    SparseArrayCompat<AccountMenuItem> menuItems;

    AccountAdapter adapter;

    private CustomTextView welcomeText;

    private RecyclerView recyclerView;

    @Override
    protected void injectDependencies() {
        // Builds the activity component on top of the application component and injects this
        // fragment's fields, including the presenter.
        DaggerActivityComponent.builder()
                .appModule(LorneniaApplication.getAppComponent())
                .activityModule(new ActivityModule())
                .build().inject(this);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.ACCOUNT;
    }


    @Override
    protected void initViews(View root) {
        super.initViews(root);

        welcomeText = (CustomTextView)root.findViewById(R.id.account_welcome_message);
        recyclerView = (RecyclerView)root.findViewById(R.id.account_recycler_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        if (null != root) {
            // Tags the root view with the inherited tag field; a null root from the base class is
            // returned untagged.
            root.setTag(tag);
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached again before refreshSecureState because that method calls showAccountState on
        // the presenter's stored view, which is null after detachView.
        presenter.attachView(this);
        presenter.refreshSecureState();
        if (getTrackingScreen() != null) {
            // Records a page view for the account path, stamped with the current wall-clock time
            // in milliseconds.
            trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showAccountState(boolean isSignedIn) {

        if (isSignedIn) {
            // With AccountPresenter the flag is the secure state, so a signed-in user who is not
            // secure still gets the signed-out items.
            menuItems = presenter.getSignedInItems();
        } else {
            menuItems = presenter.getSignedOutItems();
        }

        String email = presenter.getEmail();
        // AccountPresenter's getEmail returns an empty string rather than null when no email is
        // stored, so isEmpty() here hides the welcome line in that case.
        if (isSignedIn && !email.isEmpty()) {
            welcomeText.setText(getString(R.string.account_welcome_message, email));
            welcomeText.setVisibility(View.VISIBLE);
        } else {
            welcomeText.setVisibility(View.GONE);
        }

        // A new adapter is built on each call, so every resume replaces the list; the int passed
        // in is the tapped item's type, as AccountAdapter sends it.
        adapter = new AccountAdapter(menuItems, new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onMenuItemSelected(position);
            }
        });

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The size of the RecyclerView will not change.
        recyclerView.setHasFixedSize(true);
        // Specify the adapter for the RecyclerView
        recyclerView.setAdapter(adapter);
        // Keeps the list from joining nested scrolling with any scrolling parent it sits in.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Maps an item type to the screen to open. For example, in the signed-out list the row at
     * position 2 carries type 4, so the bookings case runs, and with no signed-in secure user it
     * opens RegistrationActivity with show_sign_in set to true. Unknown types fall to default and
     * open nothing.
     */
    public void onMenuItemSelected(int selected) {
        Intent openIntent = null;
        FragmentActivity activity = getActivity();

        boolean isUserSignedIn;
        // Signed in means a stored user with an inner user whose email is non-null and non-empty,
        // the same test AccountPresenter applies.
        if (LorneniaApplication.getAppComponent().getRepository().getUser() != null
                && LorneniaApplication.getAppComponent().getRepository().getUser().getUser() != null
                && LorneniaApplication.getAppComponent().getRepository().getUser().getUser().getEmail() != null
                && !LorneniaApplication.getAppComponent().getRepository().getUser().getUser().getEmail().isEmpty()) {
            isUserSignedIn = true;
        } else {
            isUserSignedIn = false;
        }

        switch (selected) {
            case 0:
                // Sign in
                openIntent = new Intent(activity, RegistrationActivity.class);
                openIntent.putExtra("show_sign_in", true);
                break;
            case 2:
                // Register
                openIntent = new Intent(activity, RegistrationActivity.class);
                break;
            // Personal info and bookings also need the stored user to be secure; otherwise the
            // user is sent to the sign-in form.
            case 3:
                // Personal info
                if (isUserSignedIn && LorneniaApplication.getAppComponent().getRepository().getUser().isUserSecure()) {
                    openIntent = new Intent(activity, MyAccountActivity.class);
                } else {
                    openIntent = new Intent(activity, RegistrationActivity.class);
                    openIntent.putExtra("show_sign_in", true);
                }
                break;
            case 4:
                // Bookings
                if (isUserSignedIn && LorneniaApplication.getAppComponent().getRepository().getUser().isUserSecure()) {
                    openIntent = new Intent(activity, MyBookingsActivity.class);
                } else {
                    openIntent = new Intent(activity, RegistrationActivity.class);
                    openIntent.putExtra("show_sign_in", true);
                }
                break;
            case 5:
                // Best price
                openIntent = new Intent(activity, BestPriceActivity.class);
                break;
            case 6:
                // Settings
                openIntent = new Intent(activity, SettingsActivity.class);
                break;
            case 7:
                // Sign out
                LogoutRequest request = new LogoutRequest();

                // Arguments to be sent
                Bundle arguments = new Bundle();
                // The token here and the user id below are both read from the stored user before
                // clearUser runs.
                arguments.putString("token", LorneniaApplication.getAppComponent().getRepository().getUser().getToken());
                // Both callbacks are empty, so the result of the logout request has no effect on
                // the local sign-out that follows.
                request.setArguments(arguments).execute(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

                EventTracker.trackLogout(LorneniaApplication.getAppComponent().getRepository().getUser().getUser().getId());
                LorneniaApplication.getAppComponent().getRepository().clearUser();
                LorneniaApplication.getAppComponent().getRepository().clearBookings();
                openIntent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP means that if MainActivity is already in the task, the activities
                // above it are finished and it comes to the front.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                break;
        }

        // Only cases that built an intent start an activity; the default case leaves it null.
        if (openIntent != null) {
            ContextCompat.startActivity(activity, openIntent, null);
        }
    }
}
