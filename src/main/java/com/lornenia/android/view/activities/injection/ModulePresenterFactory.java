/*
 * Creates an AccountMvpPresenter on each get by reading a PreferencesManager from the given
 * provider and passing it to ActivityModule.providePresenter. DaggerActivityComponent wraps this
 * factory in DoubleCheck, so only the first result is kept there.
 */
package com.lornenia.android.view.activities.injection;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.account.AccountMvpPresenter;

public final class ModulePresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<PreferencesManager> provider;

    public ModulePresenterFactory(javax.inject.Provider<PreferencesManager> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public AccountMvpPresenter get() {
        // Builds a new presenter on every call; a null from providePresenter throws
        // NullPointerException with this message.
        return dagger.internal.Preconditions.checkNotNull(ActivityModule.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<AccountMvpPresenter> create(javax.inject.Provider<PreferencesManager> provider) {
        return new ModulePresenterFactory(provider);
    }
}
