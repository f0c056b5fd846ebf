/*
 * Supplies the Gson built by NetworkModule.provideGson. Since it needs no dependencies it is a
 * single-constant enum, and create() always returns that same object.
 */
package com.lornenia.android.di.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public enum GsonFactory implements Factory<Gson> {
  INSTANCE;

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        NetworkModule.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create() {
    return INSTANCE;
  }
}
