/*
 * Adapts DataModule.provideStore to Dagger's Factory interface, reading the Context from its
 * provider on each get() and rejecting a null store. Nothing is cached here, so every get() builds
 * a new PreferencesStore.
 */
package com.lornenia.android.data.di;

import android.content.Context;

import com.lornenia.android.data.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModulePreferencesStoreFactory implements Factory<PreferencesStore> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModulePreferencesStoreFactory(
      DataModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesStore get() {
    return createStore();
  }

  public PreferencesStore createStore() {
    // A null return from provideStore becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesStore> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModulePreferencesStoreFactory(module, contextProvider);
  }
}
