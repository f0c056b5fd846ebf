/*
 * Adapts HotelListModule.providePresenter to a Dagger Factory, so the component can build a
 * SearchParamsFactory on demand.
 */
package com.lornenia.android.view.activities.hotellist.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.hotellist.SearchParamsFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotelListPresenterFactory implements Factory<SearchParamsFactory> {
  private final HotelListModule module;

  private final Provider<PreferencesManager> dataProvider;

  public HotelListPresenterFactory(
      HotelListModule module, Provider<PreferencesManager> dataProvider) {
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public SearchParamsFactory get() {
    // Pulls a PreferencesManager from dataProvider on every get() and throws NullPointerException
    // if the module returns null. The component reaches this through DoubleCheck, so in practice
    // it runs once.
    return Preconditions.checkNotNull(
        module.providePresenter(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchParamsFactory> create(
      HotelListModule module, Provider<PreferencesManager> dataProvider) {
    return new HotelListPresenterFactory(module, dataProvider);
  }
}
