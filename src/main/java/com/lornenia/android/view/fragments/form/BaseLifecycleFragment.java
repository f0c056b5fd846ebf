package com.lornenia.android.view.fragments.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.component.DaggerFragmentComponent;

import javax.inject.Inject;

/**
 * Base of every screen fragment: injects the fragment's dependencies when it is created
 * and tracks its page views.
 */
public abstract class BaseLifecycleFragment extends Fragment {

    @Inject
    protected PreferencesManager session;

    @Inject
    protected EventTracker tracker;

    @Inject
    protected AnalyticsTracker analytics;

    @Inject
    protected UserModel settings;

    @Inject
    protected AppConfig paymentApi;

    private long createdTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        createdTime = System.currentTimeMillis();
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    /**
     * Injects the fragment's members; fragments with their own component override it
     */
    protected void injectDependencies() {
        DaggerFragmentComponent.builder()
                .setAppModule(LorneniaApplication.getAppComponent())
                .build().inject(this);
    }

    /**
     * @return the page tracked when the fragment is shown, null if none
     */
    public PageName getTrackingScreen() {
        return null;
    }

    /**
     * Tracks a page view
     *
     * @param path - tracked page path
     * @param time - time the page was shown at
     */
    protected void trackPageView(String path, long time) {
        EventTracker.trackOpenScreen(path, getTrackingScreen(), time - createdTime);
    }

    protected EventTracker getTracker() {
        return tracker;
    }

    protected int getScreenId() {
        return System.identityHashCode(this);
    }

    protected boolean isAddedToActivity() {
        return isAdded();
    }

    protected boolean isVisibleToUser() {
        return isVisible();
    }

    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    protected UserModel getCurrencyRepository() {
        return settings;
    }

    protected PreferencesManager getUserSession() {
        return session;
    }
}
