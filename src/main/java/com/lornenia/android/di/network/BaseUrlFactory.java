/*
 * Supplies the String binding by calling NetworkModule.provideCredentials, which builds a Basic
 * authorization value from the api_user and api_pass resources.
 */
package com.lornenia.android.di.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseUrlFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public BaseUrlFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Resolves the Context on each call; a null credential would raise a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        NetworkModule.provideCredentials(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(Provider<Context> contextProvider) {
    return new BaseUrlFactory(contextProvider);
  }
}
