/*
 * Supplies the account presenter: given a PreferencesManager, providePresenter returns a new
 * AccountPresenter typed as the AccountMvpPresenter that DaggerActivityComponent injects.
 */
package com.lornenia.android.view.activities.injection;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.account.AccountMvpPresenter;
import com.lornenia.android.view.activities.account.AccountPresenter;

public class ActivityModule {

    static AccountMvpPresenter providePresenter(PreferencesManager dataManager) {
        return new AccountPresenter(dataManager);
    }
}
