/*
 * Declares the app-wide dependency graph: a factory for a checkout child graph, field injection
 * into the application object, and accessors for shared objects such as trackers, Gson, HTTP
 * services and preference storage.
 */
package com.lornenia.android.app.di;

import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.tasks.network.ApiService;
import com.lornenia.android.tasks.network.HeaderInterceptor;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.context.ContextHelper;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.checkout.di.CheckoutComponent;
import com.lornenia.android.view.checkout.di.CheckoutDataHolder;

import com.google.gson.Gson;

/**
 * Inheriting ApplicationInjector adds inject(LorneniaApplication), which fills an existing
 * application's fields from this graph.
 */
public interface AppComponent extends ApplicationInjector {

    /**
     * The holder seeds a child graph for one checkout flow, and that child still reuses every
     * object held by this graph.
     */
    CheckoutComponent viewComponent(CheckoutDataHolder summaryModule);

    LorneniaApplication getApplication();

    EventTracker getTracker();

    AnalyticsTracker getTrackingTracker();

    TransitionTimer getUtils();

    ContextHelper getUtilsFactory();

    Gson getGson();

    ApiService getRetrofit();

    HeaderInterceptor getInterceptor();

    RequestExecutor getApiService();

    StartupPreloader getApi();

    UserModel getDataSource();

    PreferencesManager getRepository();

    AppConfig getNetwork();

}
