/*
 * Dagger factory that produces a ContextHelper on each get() by pulling a Context from its
 * provider and passing it to the module's provides method, rejecting a null result.
 */
package com.lornenia.android.utils.di;

import android.content.Context;

import com.lornenia.android.utils.context.ContextHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<ContextHelper> {
  private final AppProvidersModule module;

  private final Provider<Context> contextProvider;

  public ContextHelperFactory(
      AppProvidersModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHelper get() {
    // The Context is fetched at call time, not at construction, and a null from the module becomes
    // a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideContextHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContextHelper> create(
      AppProvidersModule module, Provider<Context> contextProvider) {
    return new ContextHelperFactory(module, contextProvider);
  }
}
