/*
 * Base for screen fragments. onCreateView inflates the layout from getLayoutId() and hands it to
 * initViews, and the fragment remembers the language and currency code it last saw. onCreate
 * records both from the inherited session. Each onResume rereads the application locale and the
 * session currency, and calls onLocaleChanged or onCurrencyChanged only when a value differs. API
 * error handling and the coordinator layout are left to the host BaseActivity.
 */
package com.lornenia.android.view.fragments.form;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.view.activities.base.BaseActivity;

public abstract class BaseFragment extends BaseLifecycleFragment {

    // ToDo: Switch to private
    protected final String tag = getClass().getSimpleName();

    /**
     * Holds the last AppLanguage seen, set in onCreate; onResume compares it by toString.
     */
    protected AppLanguage currency;
    protected String currencyCode;


    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        currency = session.getLanguage();
        // Falls back to "USD" when there is no session or no session currency. onResume uses the
        // same fallback, so the two values stay comparable.
        currencyCode = session != null && session.getCurrency() != null ? session.getCurrency().getCode() : "USD";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the container attaches the view itself. This same view is what
        // subclasses receive in initViews.
        final View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        // Nothing to do here
        // Child fragments should specify how views are initialized
    }

    @Override
    public void onResume() {
        super.onResume();

        String lang = LorneniaApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
        // The comparison is by toString, and only a mismatch updates currency and fires the hook,
        // so resuming with an unchanged locale does nothing.
        if (!AppLanguage.fromCode(lang).toString().equals(currency.toString())) {
            currency = AppLanguage.fromCode(lang);
            onLocaleChanged();
        }

        String newCode = session != null && session.getCurrency() != null ? session.getCurrency().getCode() : "USD";
        if (newCode != null && !newCode.equals(currencyCode)) {
            currencyCode = newCode;
            onCurrencyChanged();
        }
    }


    protected void onLocaleChanged() {
    }

    protected void onCurrencyChanged() {
    }

    /**
     * Handles API errors with specific UI treatments
     *
     * @param e - {@link ApiException} to handle
     * @return true if an event was handled
     */
    protected boolean hasEvent(ApiException e) {
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).handleUnauthorized(e);
    }

    /**
     * Returns a user-readable error message
     *
     * @param e - {@link ApiException} to handle
     * @return error message
     */
    protected String getEventMessage(ApiException e) {
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getErrorMessage(e) : null;
    }

    protected abstract int getLayoutId();

    protected CoordinatorLayout getCoordinatorLayout() {
        // The host is cast without a check, so any attached host must be a BaseActivity; the
        // result is null only when the fragment is detached.
        return getActivity() != null ? ((BaseActivity) getActivity()).getCoordinatorLayout() : null;
    }
}
