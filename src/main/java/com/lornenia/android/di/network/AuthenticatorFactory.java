/*
 * Supplies the OkHttp Authenticator by passing the String credential from its provider to
 * NetworkModule.provideAuthenticator.
 */
package com.lornenia.android.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Authenticator;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticatorFactory implements Factory<Authenticator> {
  private final Provider<String> tokenProvider;

  public AuthenticatorFactory(Provider<String> tokenProvider) {
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Authenticator get() {
    // The credential is resolved on each call and captured by the new authenticator; a null result
    // is rejected.
    return Preconditions.checkNotNull(
        NetworkModule.provideAuthenticator(tokenProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Authenticator> create(Provider<String> tokenProvider) {
    return new AuthenticatorFactory(tokenProvider);
  }
}
