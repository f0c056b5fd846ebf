/*
 * Adapts DataModule.providePreferencesManager to Dagger's Factory interface. Each get() reads the
 * store, Gson and model providers in that order, passes them to the module method and rejects a
 * null result.
 */
package com.lornenia.android.data.di;

import com.google.gson.Gson;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModulePreferencesManagerFactory implements Factory<PreferencesManager> {
  private final DataModule module;

  private final Provider<PreferencesStore> storeProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserModel> repositoryProvider;

  public DataModulePreferencesManagerFactory(
      DataModule module,
      Provider<PreferencesStore> storeProvider,
      Provider<Gson> gsonProvider,
      Provider<UserModel> repositoryProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, at the first get().
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreferencesManager get() {
    return createPreferencesManager();
  }

  public PreferencesManager createPreferencesManager() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never receive null.
    return Preconditions.checkNotNull(
        module.providePreferencesManager(
            storeProvider.get(), gsonProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor, including the same assert checks.
   */
  public static Factory<PreferencesManager> create(
      DataModule module,
      Provider<PreferencesStore> storeProvider,
      Provider<Gson> gsonProvider,
      Provider<UserModel> repositoryProvider) {
    return new DataModulePreferencesManagerFactory(
        module, storeProvider, gsonProvider, repositoryProvider);
  }
}
