/*
 * Supplies the ApiService for dependency injection: each get() resolves a Context and an
 * OkHttpClient from their providers and passes them to NetworkModule.provideApiService.
 */
package com.lornenia.android.di.network;

import android.content.Context;

import com.lornenia.android.tasks.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements Factory<ApiService> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiServiceFactory(Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    // Each call builds a new Retrofit-backed service; a null result is rejected with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        NetworkModule.provideApiService(contextProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Only wraps the two providers; nothing is resolved until get() is called.
  public static Factory<ApiService> create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiServiceFactory(contextProvider, clientProvider);
  }
}
