/*
 * Supplies the HeaderInterceptor: get() resolves the PreferencesManager and then the String
 * credential, and passes both to NetworkModule.provideAuthInterceptor.
 */
package com.lornenia.android.di.network;

import com.lornenia.android.tasks.network.HeaderInterceptor;
import com.lornenia.android.data.preferences.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthInterceptorFactory implements Factory<HeaderInterceptor> {
  private final Provider<PreferencesManager> sessionManagerProvider;

  // The only String binding in NetworkModule is provideCredentials, so this yields the Basic
  // authorization value rather than a token from the server.
  private final Provider<String> tokenProvider;

  public AuthInterceptorFactory(Provider<PreferencesManager> sessionManagerProvider,
      Provider<String> tokenProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Every get() creates a new HeaderInterceptor; a null from the module method raises a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        NetworkModule.provideAuthInterceptor(sessionManagerProvider.get(), tokenProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeaderInterceptor> create(Provider<PreferencesManager> sessionManagerProvider,
      Provider<String> tokenProvider) {
    return new AuthInterceptorFactory(sessionManagerProvider, tokenProvider);
  }
}
