/*
 * Adapts DataModule.provideRepository to Dagger's Factory interface. Each get() reads the Context,
 * store and Gson providers in that order, builds a UserModel through the module and rejects a null
 * result. Nothing is cached here, so repeated calls give separate instances.
 */
package com.lornenia.android.data.di;

import android.content.Context;

import com.google.gson.Gson;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModuleRepositoryFactory implements Factory<UserModel> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesStore> storeProvider;

  private final Provider<Gson> gsonProvider;

  public DataModuleRepositoryFactory(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesStore> storeProvider,
      Provider<Gson> gsonProvider) {
    // Assertions are off unless the JVM enables them, so these checks do not stop a null provider
    // in normal runs; it would fail at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserModel get() {
    return createRepository();
  }

  public UserModel createRepository() {
    // Preconditions.checkNotNull turns a null model into a NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(
        module.provideRepository(
            contextProvider.get(), storeProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserModel> create(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesStore> storeProvider,
      Provider<Gson> gsonProvider) {
    return new DataModuleRepositoryFactory(
        module, contextProvider, storeProvider, gsonProvider);
  }
}
