/*
 * Copies one UserModel and one PreferencesManager from Dagger providers into the package-visible
 * fields of a LorneniaApplication. The static create method is only a factory for the constructor,
 * and injectMembers does the work once the target exists.
 */
package com.lornenia.android.app;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationMembersInjector implements MembersInjector<LorneniaApplication> {
    private final Provider<UserModel> dataSourceProvider;
    private final Provider<PreferencesManager> repositoryProvider;

    public ApplicationMembersInjector(Provider<UserModel> dataSourceProvider,
                                      Provider<PreferencesManager> repositoryProvider) {
        // Java runs these asserts only when assertions are enabled, so otherwise a null provider
        // is accepted here and fails later in injectMembers.
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<LorneniaApplication> create(Provider<UserModel> dataSourceProvider,
                                                              Provider<PreferencesManager> repositoryProvider) {
        return new ApplicationMembersInjector(dataSourceProvider, repositoryProvider);
    }

    @Override
    public void injectMembers(LorneniaApplication instance) {
        // A null target is rejected with its own message before either provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider anew; whether a shared instance comes back depends on how
        // that provider is scoped.
        instance.userModel = dataSourceProvider.get();
        instance.preferencesManager = repositoryProvider.get();
    }
}
