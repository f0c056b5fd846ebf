/*
 * Backs the settings screen. It reads and writes language, currency and push-notification choices
 * through PreferencesManager, filters the language and currency lists for display, and runs
 * newsletter lookup, subscribe and status requests through RequestExecutor. Results go to the
 * SettingsView obtained by getView2. When the device is offline, a snackbar is shown whose retry
 * repeats the same call. The three request fields hold the latest request of each kind, and
 * release cancels whichever of them exist. Language and currency selections are also reported to
 * both trackers.
 */
package com.lornenia.android.view.activities.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.NewsletterLookupRequest;
import com.lornenia.android.request.NewsletterStatusRequest;
import com.lornenia.android.request.NewsletterSubscribeRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.users.NewsletterSubscription;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.currency.CurrencyHelper;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsPresenter2 extends BasePresenter<SettingsView> implements SettingsPresenter {

    private final PreferencesManager accountManager;
    private final UserModel currencyRepository;

    private final RequestExecutor requestExecutor;
    /**
     * Null until refreshNewsletter first runs; each call replaces it with a new lookup request, so
     * release can only cancel the latest one.
     */
    private NewsletterLookupRequest subscriptionRequest;
    /**
     * Assigned together with pushRequest on every setNewsletter call, although only one of the two
     * is executed; this one carries the user_email argument.
     */
    private NewsletterSubscribeRequest emailRequest;
    private NewsletterStatusRequest pushRequest;

    private final EventTracker userTracker;
    private final AnalyticsTracker analyticsTracker;

    public SettingsPresenter2(PreferencesManager accountManager,
                              UserModel currencyRepository,
                              RequestExecutor requestExecutor,
                              EventTracker userTracker,
                              AnalyticsTracker analyticsTracker) {
        this.accountManager = accountManager;
        this.currencyRepository = currencyRepository;
        this.requestExecutor = requestExecutor;
        this.userTracker = userTracker;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Reports a selection only when a user is stored; selectLanguage passes 1 and selectCurrency
     * passes 2, and the tracker receives the stored user's inner user object.
     */
    private void trackSelection(final int type) {
        if (accountManager.getUser() != null) {
            userTracker.trackUser(accountManager.getUser().getUser(), type);
        }
    }

    @Override
    public AppLanguage getLanguage() {
        return accountManager.getLanguage();
    }

    @Override
    public List<AppLanguage> getLanguages() {
        // Arrays.asList over values() gives a fixed-size list in enum order; when the filter below
        // does not apply, this list is returned as is, so callers cannot add or remove entries.
        List<AppLanguage> languageList = Arrays.asList(AppLanguage.values());

        // On "alps" devices only the languages accepted by AppLanguage.isActive are offered
        if (Build.MANUFACTURER.equalsIgnoreCase("alps") && AppLanguage.isRtl()) {
            // The filter also requires isRtl to return true; otherwise every AppLanguage value is
            // offered even on such devices.
            List<AppLanguage> languages = new ArrayList<>();
            for (AppLanguage language : languageList) {
                if (AppLanguage.isActive(language)) {
                    languages.add(language);
                }
            }
            languageList = languages;
        }
        return languageList;
    }

    @Override
    public Currency getCurrency() {
        return accountManager.getCurrency();
    }

    @Override
    public List<Currency> getCurrencies() {
        // Keeps only currencies whose isActive is true, in repository order. Any exception is
        // swallowed, so the caller gets whatever was collected before it, which is an empty list
        // if getCurrencies itself throws.
        final List<Currency> currencyList = new ArrayList<>();

        try {
            final List<Currency> currencies = Arrays.asList(currencyRepository.getCurrencies());
            for (Currency currency : currencies) {
                if (currency.isActive()) {
                    currencyList.add(currency);
                }
            }
        } catch (final Exception ignored) {
            // Do nothing, return empty list
        }

        return currencyList;
    }

    @Override
    public boolean isNotificationsEnabled() {
        return accountManager.isPushNotifications();
    }

    @Override
    public boolean isNewsletterAvailable() {
        // The newsletter calls dereference accountManager.getUser() without a check, so this is
        // the condition under which they can run.
        return accountManager.getUser() != null;
    }

    @Override
    public void release() {
        // Each field stays null until its request is first built, hence the checks.
        if (emailRequest != null) {
            emailRequest.cancel();
        }

        if (pushRequest != null) {
            pushRequest.cancel();
        }

        if (subscriptionRequest != null) {
            subscriptionRequest.cancel();
        }
    }

    @Override
    public void selectLanguage(final AppLanguage language) {
        // Choosing the already active language does nothing, and a null argument fails here with a
        // NullPointerException. The tracking calls below read the language back through
        // getLanguage after apply, not from the argument.
        if (!language.equals(getLanguage())) {
            language.apply();
            getView2().refreshTexts();
            userTracker.trackLanguageChange(getLanguage().toString());
            analyticsTracker.trackLanguage(getLanguage().toString());
            trackSelection(1);
        }
    }

    @Override
    public void selectCurrency(final Currency currency) {
        // Unlike selectLanguage there is no same-value check, so reselecting the current currency
        // still refreshes texts and sends both tracking events.
        CurrencyHelper.applyCurrency(null, currency);
        getView2().refreshTexts();
        userTracker.trackCurrencyChange(currency.getCode());
        trackSelection(2);
    }

    @Override
    public void setNotifications(final boolean enabled) {
        // Stores the preference first, then reports the new state to analytics; no request is
        // made.
        accountManager.setPushNotifications(enabled);
        analyticsTracker.setPushEnabled(enabled);
    }

    @Override
    public void refreshNewsletter() {
        // The new request replaces the field before execution so release can cancel this one.
        subscriptionRequest = new NewsletterLookupRequest();
        requestExecutor.execute(subscriptionRequest, new ResultCallback<NewsletterSubscription>() {
            @Override
            public void onSuccess(final NewsletterSubscription result) {
                // Writes the fetched state into the cached user's subscription before the view is
                // told, so later reads of the cached user match the toggle.
                accountManager.getUser().getUser().getNewsletterSubscription()
                        .setActive(result.isActive());
                getView2().setNewsletterEnabled(result.isActive());
            }

            @Override
            public void onError(final ApiException error) {
                getView2().showSubscriptionError(error);
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // The retry runs refreshNewsletter again, which builds a fresh request rather than
                // reusing this one.
                getView2().showSnackbar(R.string.error_no_network_connection,
                        R.string.snackbar_retry_option, new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(final View v) {
                                refreshNewsletter();
                            }
                        });
            }
        });
    }

    @Override
    public void setNewsletter(final boolean enabled) {
        // Needs a stored user, since its email is read without a null check; isNewsletterAvailable
        // reports that condition.
        Bundle params = new Bundle();
        params.putString("user_email", accountManager.getUser().getUser().getEmail());

        emailRequest = new NewsletterSubscribeRequest();
        emailRequest.setMaxRetries(1).setArguments(params);

        pushRequest = new NewsletterStatusRequest();
        pushRequest.setMaxRetries(1);

        // Turning the newsletter on sends the subscribe request with the email; turning it off
        // sends the status request with no arguments. Both are limited to one retry.
        requestExecutor.execute(enabled ? emailRequest : pushRequest,
                new ResultCallback<NewsletterSubscription>() {
                    @Override
                    public void onSuccess(final NewsletterSubscription result) {
                        // The stored flag and the view follow the server's isActive result, not
                        // the value the user requested.
                        accountManager.setNewsletter(result.isActive());
                        getView2().setSubscriptionEnabled(result.isActive());
                    }

                    @Override
                    public void onError(final ApiException error) {
                        getView2().showNewsletterError(enabled, error);
                    }
                }, new OfflineListener() {
                    @Override
                    public void onOffline() {
                        // Moves the toggle back to the unchanged state, then offers a retry that
                        // repeats this call with the same enabled value.
                        getView2().revertSubscriptionToggle(enabled);
                        getView2().showSnackbar(R.string.error_no_network_connection,
                                R.string.snackbar_retry_option, new DebouncedClickListener() {
                                    @Override
                                    protected void onSafeClick(final View v) {
                                        setNewsletter(enabled);
                                    }
                                });
                    }
                });
    }

    @Override
    public void start() {
        // Reports the screen under the fixed name MYSETTINGS each time start runs.
        analyticsTracker.trackViewState("MYSETTINGS");
    }
}
