/*
 * Creates the account details presenter: providePresenter returns a new
 * AccountDetailsPresenterImpl on every call, built from the PreferencesManager and RequestExecutor
 * that PresenterFactory supplies.
 */
package com.lornenia.android.view.fragments.account.details.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsPresenter;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsPresenterImpl;

/**
 * Passes necessary dependencies to the Presenter. Used by {@link FragmentComponent}.
 */
public class PresenterModule {

    public AccountDetailsPresenter providePresenter(PreferencesManager repository, RequestExecutor client) {
        return new AccountDetailsPresenterImpl(repository, client);
    }

}
