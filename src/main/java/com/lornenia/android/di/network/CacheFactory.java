/*
 * Supplies the OkHttp disk Cache through NetworkModule.provideCache, using a Context resolved from
 * its provider.
 */
package com.lornenia.android.di.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  public CacheFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // Each call constructs a new 10 MB Cache over the context's cache directory; the result is
    // never null.
    return Preconditions.checkNotNull(
        NetworkModule.provideCache(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(Provider<Context> contextProvider) {
    return new CacheFactory(contextProvider);
  }
}
