/*
 * Supplies the home presenter: each providePresenter call builds a new HomePresenter from the
 * three given collaborators and exposes it as HomeView. Any caching is left to the caller, such as
 * the component's memoizing provider.
 */
package com.lornenia.android.view.activities.home.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.home.HomeActivity;
import com.lornenia.android.view.activities.home.HomePresenter;
import com.lornenia.android.view.activities.home.HomeView;

public class HomeModule {

  private final HomeActivity activity;

  public HomeModule(HomeActivity activity) {
    this.activity = activity;
  }

  HomeView providePresenter(
          PreferencesManager dataSource, RequestExecutor hotelRepository, StartupPreloader roomRepository) {
    return new HomePresenter(dataSource, hotelRepository, roomRepository);
  }

}
