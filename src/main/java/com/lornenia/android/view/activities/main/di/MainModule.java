/*
 * Holds the activity passed in at construction and supplies the main screen's presenter, building
 * a MainPresenterImpl from the three dependencies the component hands it.
 */
package com.lornenia.android.view.activities.main.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.activities.main.MainPresenter;
import com.lornenia.android.view.activities.main.MainPresenterImpl;

public class MainModule {
    private final MainActivity activity;

    public MainModule(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from MainPresenterFactory.get(). Each call creates a new presenter, so any sharing
     * comes from the component's caching.
     */
    MainPresenter providePresenter(PreferencesManager repository, RequestExecutor requestOperations, StartupPreloader dataSource) {
        return new MainPresenterImpl(repository, requestOperations, dataSource);
    }
}
