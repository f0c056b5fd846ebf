/*
 * Answers the flights view by reading the stored country, language and currency from the
 * preferences manager and asking the request executor whether the network is up.
 */
package com.lornenia.android.view.activities.bookings2;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.mvp.BasePresenter;

public class FlightsPresenterImpl extends BasePresenter<FlightsView> implements FlightsPresenter {

    private final PreferencesManager dataManager;
    private final RequestExecutor networkUtils;

    public FlightsPresenterImpl(PreferencesManager dataManager, RequestExecutor networkUtils) {
        this.dataManager = dataManager;
        this.networkUtils = networkUtils;
    }

    @Override
    public String getCountryCode() {
        return dataManager.getCountryCode();
    }

    @Override
    public String getLanguage() {
        // The stored language object is converted with toString, and that text is what the page
        // URL receives as lang.
        return dataManager.getLanguage().toString();
    }

    // Falls back to USD when no currency is stored.
    @Override
    public String getCurrencyCode() {
        // getCurrency is called twice, once for the null check and once to read the code.
        return dataManager == null || dataManager.getCurrency() == null
                ? "USD"
                : dataManager.getCurrency().getCode();
    }

    @Override
    public boolean isAvailable() {
        return networkUtils.isNetworkAvailable();
    }
}
