/*
 * Adapts ChangePasswordModule.providePresenter to Dagger's Factory, pulling the store and the
 * request executor from their providers on each get. Every get calls the module again, so any
 * caching comes from the caller, as with the DoubleCheck wrapper in DaggerChangePasswordComponent.
 */
package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory
        implements Factory<ChangePasswordPresenter> {
  private final ChangePasswordModule module;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<RequestExecutor> requestExecutorProvider;

  public ChangePasswordPresenter_Factory(
      ChangePasswordModule module,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestExecutor> requestExecutorProvider) {
    // These asserts check only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  public ChangePasswordPresenter get() {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // handing back a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferencesManagerProvider.get(), requestExecutorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePasswordPresenter> create(
      ChangePasswordModule module,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestExecutor> requestExecutorProvider) {
    return new ChangePasswordPresenter_Factory(
        module, preferencesManagerProvider, requestExecutorProvider);
  }
}
