/*
 * Main-screen presenter that stores the PreferencesManager, RequestExecutor and StartupPreloader
 * it is given, and takes view attachment from BasePresenter.
 */
package com.lornenia.android.view.activities.main;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.mvp.BasePresenter;

public class MainPresenterImpl extends BasePresenter<MainView>
        implements MainPresenter {

    private final PreferencesManager dataManager;
    private final RequestExecutor router;
    private final StartupPreloader navigator;

    public MainPresenterImpl(PreferencesManager dataManager,
                             RequestExecutor router,
                             StartupPreloader navigator) {
        this.dataManager = dataManager;
        this.router = router;
        this.navigator = navigator;
    }

    /**
     * The empty override means MainActivity's onDestroy call does not reach the BasePresenter
     * version.
     */
    @Override
    public void detachView() {
    }

}
