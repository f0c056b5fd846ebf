package com.lornenia.android.view.activities.injection;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.account.AccountMvpPresenter;

public final class ModulePresenterFactory implements a.a.b_2 {
    private final javax.a.a_2<PreferencesManager> provider;

    @Override
    public Object b() {
        return get();
    }

    public ModulePresenterFactory(javax.a.a_2<PreferencesManager> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public AccountMvpPresenter get() {
        return a.a.c_2.a(ActivityModule.providePresenter(provider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<AccountMvpPresenter> create(javax.a.a_2<PreferencesManager> provider) {
        return new ModulePresenterFactory(provider);
    }
}
