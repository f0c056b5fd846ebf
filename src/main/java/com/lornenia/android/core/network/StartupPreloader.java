/*
 * Makes sure the session holds a domain profile and the currency list before other requests run.
 * buildRequests queues a domain-profile call followed by a currency call. preload runs that queue
 * one request at a time, stores each result in PreferencesManager through handleResult, and
 * reports success once the queue is empty. isReady checks the stored session, so RequestExecutor
 * can skip preloading once data exists, and a failed fetch can still count as success when earlier
 * data is usable. The queue is shared state: buildRequests must run before preload, or preload
 * finds an empty queue and succeeds at once.
 */
package com.lornenia.android.core.network;

import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.request.AppConfigRequest;
import com.lornenia.android.request.DomainProfileRequest;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.domains.DomainProfile;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.utils.currency.CurrencyHelper;
import com.lornenia.android.utils.network.GenericError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StartupPreloader {

    /**
     * Receives the outcome of a preload run: onSuccess after the last queued request, or onError
     * on the first failure or when offline.
     */
    public interface PreloadCallback {
        void onSuccess();
        void onError(Throwable throwable);
    }

    private final AnalyticsTracker tracker;
    private final PreferencesManager session;
    /**
     * Queue that preload consumes from the front; it holds raw ApiCallTask because its two
     * requests return different types.
     */
    private List<ApiCallTask> pendingRequests;

    public StartupPreloader(PreferencesManager session, AnalyticsTracker tracker) {
        this.session = session;
        this.tracker = tracker;
        this.pendingRequests = new ArrayList<>();
    }

    /**
     * Ready needs two things. First, a stored domain profile whose country, currency and locale
     * codes are each either missing or non-empty. Second, the currency-list flag. Example: a
     * profile with currency code "" fails, while a profile with no currency object at all passes.
     */
    public boolean isReady() {
        boolean domainProfileOk = session.getDomainProfile() != null
                && (session.getDomainProfile() == null
                || session.getDomainProfile().getCountry() == null
                || session.getDomainProfile().getCountry().getCode() == null
                || !session.getDomainProfile().getCountry().getCode().isEmpty())
                && (session.getDomainProfile() == null
                || session.getDomainProfile().getCurrency() == null
                || session.getDomainProfile().getCurrency().getCode() == null
                || !session.getDomainProfile().getCurrency().getCode().isEmpty())
                && (session.getDomainProfile() == null
                || session.getDomainProfile().getLocale() == null
                || session.getDomainProfile().getLocale().getCode() == null
                || !session.getDomainProfile().getLocale().getCode().isEmpty());

        boolean currenciesOk = session.isCurrenciesListAvailable();

        return domainProfileOk && currenciesOk;
    }

    public void preload(final PreloadCallback callback) {
        preload(pendingRequests, callback);
    }

    /**
     * Recursive chain: each success removes the head and calls this method again with the same
     * list. Two queued requests therefore make three calls, and the last one sees an empty list
     * and reports success.
     */
    private void preload(final List<ApiCallTask> requests, final PreloadCallback callback) {
        if (!requests.isEmpty()) {
            // Connectivity is rechecked before every request; going offline mid-chain ends with
            // GenericError, without the isReady fallback used on request errors.
            if (RequestExecutor.isNetworkAvailable()) {
                requests.get(0).execute(new ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        // An IllegalStateException from handling or from the next step is caught
                        // and dropped, so the chain stops without calling back.
                        try {
                            handleResult(result);

                            // The head is removed only after its result is stored, so a throw
                            // while handling leaves it queued.
                            requests.remove(0);

                            preload(requests, callback);
                        } catch (IllegalStateException ignored) {
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        try {
                            // The field is replaced with an empty list, so a later preload without
                            // buildRequests succeeds at once; the local requests list is left
                            // untouched.
                            pendingRequests = new ArrayList<>();

                            // A failed fetch still counts as success when an earlier session
                            // already stored usable data.
                            if (isReady()) {
                                callback.onSuccess();
                            } else {
                                callback.onError(exception);
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                });
            } else {
                callback.onError(new GenericError());
            }
        } else {
            callback.onSuccess();
        }
    }

    public void buildRequests() {
        pendingRequests = new ArrayList<>();

        // The domain profile is requested for the country code from AppUtils; no "domain" argument
        // is set, so DomainProfileRequest reads null for it.
        String countryCode = AppUtils.getCountryCode();
        Bundle bundle = new Bundle();
        bundle.putString("country_code", countryCode);

        // Order matters: the profile request runs first because the currency step in handleResult
        // reads the stored profile to choose the session currency, and returns early if there is
        // none. Retry is off for both requests.
        pendingRequests.add(new DomainProfileRequest().setArguments(bundle).setRetry(false));
        pendingRequests.add(new AppConfigRequest().setRetry(false));
    }

    /**
     * Results are told apart by type alone: a DomainProfile goes to the first branch, and anything
     * else is cast as the currency list.
     */
    private void handleResult(Object result) {
        if (result instanceof DomainProfile) {
            DomainProfile domainProfile = (DomainProfile) result;

            // The profile is stored before tracking and the language step, so their reads of the
            // session see it.
            session.setDomainProfile(domainProfile);
            session.setDomainAvailable(true);

            if (session.getDomainProfile() != null && session.getDomainProfile().getCountry() != null) {
                if (session.getDomainProfile().getCountry().getCode() != null) {
                    tracker.trackIpCountry(domainProfile.getCountry().getCode());
                }
            }

            // Set the language from the domain profile locale if not set yet.
            if (session.getLanguage() == null) {
                // An empty or missing locale code falls back to AppLanguage.fromCode(null); a
                // language that is already set is never overwritten.
                if (domainProfile.getLocale() != null && domainProfile.getLocale().getCode() != null && !domainProfile.getLocale().getCode().isEmpty()) {
                    session.setLanguage(AppLanguage.fromCode(domainProfile.getLocale().getCode()));
                } else {
                    session.setLanguage(AppLanguage.fromCode(null));
                }
            }

        } else {
            List<Currency> currencies = (List<Currency>) result;
            // A null or empty list returns before the availability flag is set, so isReady stays
            // false unless an earlier session set it.
            if (currencies == null || currencies.isEmpty()) return;

            CurrencyHelper.replaceCurrencies(currencies);
            session.setCurrenciesListAvailable(true);

            DomainProfile profile = session.getDomainProfile();

            // With no stored profile, the currencies are kept but no session currency is chosen.
            if (profile == null) {return;}

            // A session currency is chosen only when none exists or its code is empty.
            if (session.getCurrency() == null || session.getCurrency().getCode().isEmpty()) {
                if (profile.getCurrency() != null && profile.getCurrency().getCode() != null && !profile.getCurrency().getCode().isEmpty()) {
                    // The session keeps the profile's original currency object, while the profile
                    // gets a new one filled from the catalogue, so the two can differ in decimal
                    // places.
                    session.setCurrency(profile.getCurrency());

                    Currency currency = CurrencyHelper.findCurrencyByCode(profile.getCurrency().getCode());
                    Currency sessionDomainCurrency = new Currency();
                    sessionDomainCurrency.setCode(currency != null ? currency.getCode() : profile.getCurrency().getCode());
                    // Example: a profile currency with 0 decimal places and a catalogue match with
                    // 2 gives the profile currency 2; with no match, or a catalogue value of 0,
                    // the profile's own places are kept.
                    sessionDomainCurrency.setDecimalPlaces(currency != null && currency.getDecimalPlaces() > 0 ? currency.getDecimalPlaces() : profile.getCurrency().getDecimalPlaces());

                    session.getDomainProfile().setCurrency(sessionDomainCurrency);
                } else {
                    int defaultPrecision = LorneniaApplication.getInstance().getResources().getInteger(R.integer.checkout_total_values_precison);

                    Currency defaultCurrency = new Currency();
                    // The fallback is the currency of Locale.US, with decimal places taken from
                    // the checkout precision resource.
                    defaultCurrency.setCode(java.util.Currency.getInstance(Locale.US).getCurrencyCode());
                    defaultCurrency.setDecimalPlaces(defaultPrecision);
                    session.setCurrency(defaultCurrency);

                    Currency currency = CurrencyHelper.findCurrencyByCode(defaultCurrency.getCode());
                    Currency sessionDomainCurrency = new Currency();
                    sessionDomainCurrency.setCode(defaultCurrency.getCode());
                    // The profile copy prefers the catalogue's decimal places when positive, and
                    // otherwise uses the resource precision.
                    sessionDomainCurrency.setDecimalPlaces(currency != null && currency.getDecimalPlaces() > 0 ? currency.getDecimalPlaces() : defaultPrecision);

                    session.getDomainProfile().setCurrency(sessionDomainCurrency);
                }
            }
        }

    }
}
