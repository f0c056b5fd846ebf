/*
 * Adapts ResetPasswordModule.providePresenter to a Dagger Factory. The constructor stores the
 * module and three dependency providers. Each get resolves the providers in parameter order and
 * calls the module, so every call yields a new presenter; ResetPasswordComponentImpl wraps it in
 * DoubleCheck to reuse one instance.
 */
package com.lornenia.android.view.fragments.resetpassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResetPasswordModule_ProvidePresenterFactory implements Factory<ForgetPasswordView> {
  private final ResetPasswordModule module;

  private final Provider<PreferencesManager> userRepositoryProvider;

  private final Provider<RequestExecutor> requestExecutorProvider;

  private final Provider<EventTracker> trackerProvider;

  public ResetPasswordModule_ProvidePresenterFactory(
      ResetPasswordModule module,
      Provider<PreferencesManager> userRepositoryProvider,
      Provider<RequestExecutor> requestExecutorProvider,
      Provider<EventTracker> trackerProvider) {
    // Java assertions are off unless enabled at runtime, so a null argument normally passes here
    // and fails later, inside get.
    assert module != null;
    this.module = module;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ForgetPasswordView get() {
    // Resolves each provider once per call, then throws NullPointerException if the module returns
    // null.
    return Preconditions.checkNotNull(
        module.providePresenter(
            userRepositoryProvider.get(), requestExecutorProvider.get(), trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory equivalent to the constructor, used by ResetPasswordComponentImpl.initialize.
   */
  public static Factory<ForgetPasswordView> create(
      ResetPasswordModule module,
      Provider<PreferencesManager> userRepositoryProvider,
      Provider<RequestExecutor> requestExecutorProvider,
      Provider<EventTracker> trackerProvider) {
    return new ResetPasswordModule_ProvidePresenterFactory(
        module, userRepositoryProvider, requestExecutorProvider, trackerProvider);
  }
}
