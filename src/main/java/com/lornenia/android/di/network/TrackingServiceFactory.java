/*
 * Supplies the RequestExecutor through NetworkModule.provideTrackingService, wrapping whatever
 * StartupPreloader the repository provider returns.
 */
package com.lornenia.android.di.network;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingServiceFactory implements Factory<RequestExecutor> {
  private final Provider<StartupPreloader> repositoryProvider;

  public TrackingServiceFactory(Provider<StartupPreloader> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestExecutor get() {
    // Resolves the preloader first and then creates a new executor around it; a null result is
    // rejected rather than injected.
    return Preconditions.checkNotNull(
        NetworkModule.provideTrackingService(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestExecutor> create(Provider<StartupPreloader> repositoryProvider) {
    return new TrackingServiceFactory(repositoryProvider);
  }
}
