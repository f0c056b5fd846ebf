/*
 * Application entry point. On start it records itself in a static field and passes the host from a
 * system property to RestContract. It then builds the app-wide component, lets that component
 * inject this object's fields, creates the checkout session manager, starts the tracking libraries
 * and reports the app open. Static getters then give process-wide access to the instance, the
 * component and the session manager, and the instance getters forward to the component or lazily
 * build a typeface cache. The static fields stay null until onCreate has run.
 */
package com.lornenia.android.app;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.app.di.AppComponentImpl;
import com.lornenia.android.app.di.AppModule;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tasks.network.ApiService;
import com.lornenia.android.tasks.network.HeaderInterceptor;
import com.lornenia.android.tasks.network.RestContract;
import com.lornenia.android.tracking.trackers.AdjustTracker;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.tracking.trackers.NewRelicInitializer;
import com.lornenia.android.utils.style.TypefaceCache;

public class LorneniaApplication extends Application {

    /**
     * System property holding the API host (e.g. "http://127.0.0.1:8080/"). When it is not set the
     * first entry of R.array.servers is used.
     */
    public static final String API_HOST_PROPERTY = "lornenia.api.host";

    private static LorneniaApplication instance;

    private static AppComponent appComponent;

    private static CheckoutSessionManager checkoutSessionManager;

    /**
     * Package-visible so ApplicationMembersInjector can assign it; null until appComponent.inject
     * runs in onCreate.
     */
    UserModel userModel;

    /**
     * Assigned by the same injection as userModel and read by the open-app tracking call in
     * onCreate.
     */
    PreferencesManager preferencesManager;

    private TypefaceCache typefaceCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance and getAppContext return this object for everything that
        // runs after this point.
        instance = this;

        // System.getProperty returns null when the property is unset, and that null is passed on
        // to RestContract unchanged.
        RestContract.init(this, System.getProperty(API_HOST_PROPERTY), null);

        appComponent = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        // Must come before the tracking call below, because preferencesManager is only set by this
        // injection and stays null until then.
        appComponent.inject(this);
        // Needs the finished component, so it is created only after the build and injection.
        checkoutSessionManager = new CheckoutSessionManager(appComponent);

        AdjustTracker.initAdjust();
        NewRelicInitializer.initNewRelic(this);

        // Language, currency and domain profile may be absent; each is converted to a string only
        // when present and otherwise sent as null.
        EventTracker.trackOpenApp(preferencesManager.isCampaign(), preferencesManager.getUtmSource(),
                preferencesManager.getUtmCampaign(), preferencesManager.getUtmMedium(),
                preferencesManager.getInstallNetwork(), preferencesManager.getInstallAdgroup(),
                preferencesManager.getInstallCampaign(), preferencesManager.getInstallCreative(),
                preferencesManager.getLanguage() != null ? preferencesManager.getLanguage().toString() : null,
                preferencesManager.getCurrency() != null ? preferencesManager.getCurrency().getCode() : null,
                preferencesManager.getDomainProfile() != null ? preferencesManager.getDomainProfile().getUri() : null, null);
        // Reads the tracker from appComponent, so it only works after the component is built
        // above.
        getEventTracker().trackAdjustLaunch(0);
    }

    public static LorneniaApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static CheckoutSessionManager getCheckoutSessionManager() {
        return checkoutSessionManager;
    }

    public PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public RequestExecutor getRequestExecutor() {
        return appComponent.getApiService();
    }

    public ApiService getApiService() {
        return appComponent.getRetrofit();
    }

    public HeaderInterceptor getHeaderInterceptor() {
        return appComponent.getInterceptor();
    }

    public Gson getGson() {
        return appComponent.getGson();
    }

    public EventTracker getEventTracker() {
        return appComponent.getTracker();
    }

    public AnalyticsTracker getInAppMessageTracker() {
        return appComponent.getTrackingTracker();
    }

    /**
     * Built on the first call and the same cache is returned after that.
     */
    public TypefaceCache getTypefaceCache() {
        if (typefaceCache == null) {
            typefaceCache = new TypefaceCache(this);
        }
        return typefaceCache;
    }
}
