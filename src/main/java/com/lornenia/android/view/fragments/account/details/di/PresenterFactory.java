/*
 * Builds AccountDetailsPresenter instances on demand by pulling a PreferencesManager and a
 * RequestExecutor from its providers and passing them to PresenterModule.providePresenter. It
 * keeps nothing between calls, so each get() asks both providers and the module again.
 * DaggerFragmentComponent wraps it in DoubleCheck to keep a single presenter.
 */
package com.lornenia.android.view.fragments.account.details.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@link AccountDetailsPresenter} to the {@link DaggerFragmentComponent}.
 */
public final class PresenterFactory implements Factory<AccountDetailsPresenter> {
    private final PresenterModule module;

    private final Provider<PreferencesManager> repositoryProvider;

    private final Provider<RequestExecutor> clientProvider;

    /**
     * The asserts check only when assertions are enabled; otherwise a null provider surfaces later
     * as a NullPointerException in get().
     */
    public PresenterFactory(PresenterModule module,
            Provider<PreferencesManager> repositoryProvider,
            Provider<RequestExecutor> clientProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public AccountDetailsPresenter get() {
        // A null presenter from the module becomes a NullPointerException carrying the message
        // shown.
        return Preconditions.checkNotNull(
                module.providePresenter(repositoryProvider.get(), clientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shorthand for the constructor, used by DaggerFragmentComponent.
     */
    public static Factory<AccountDetailsPresenter> create(PresenterModule module,
            Provider<PreferencesManager> repositoryProvider,
            Provider<RequestExecutor> clientProvider) {
        return new PresenterFactory(module, repositoryProvider, clientProvider);
    }
}
