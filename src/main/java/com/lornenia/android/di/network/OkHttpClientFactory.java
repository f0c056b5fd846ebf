/*
 * Supplies the OkHttpClient: get() resolves the Context, Cache, Authenticator and
 * HeaderInterceptor providers in that order and passes them to NetworkModule.provideOkHttpClient.
 * The providers are stored unresolved, so none of these dependencies is created until a client is
 * requested.
 */
package com.lornenia.android.di.network;

import android.content.Context;

import com.lornenia.android.tasks.network.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<HeaderInterceptor> interceptorProvider;

  public OkHttpClientFactory(Provider<Context> contextProvider, Provider<Cache> cacheProvider,
      Provider<Authenticator> authenticatorProvider, Provider<HeaderInterceptor> interceptorProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client with its own configuration, so sharing one client and cache
    // depends on the @Singleton scope of the binding; a null result is rejected.
    return Preconditions.checkNotNull(
        NetworkModule.provideOkHttpClient(contextProvider.get(), cacheProvider.get(), authenticatorProvider.get(), interceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(Provider<Context> contextProvider,
      Provider<Cache> cacheProvider, Provider<Authenticator> authenticatorProvider,
      Provider<HeaderInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(contextProvider, cacheProvider, authenticatorProvider, interceptorProvider);
  }
}
