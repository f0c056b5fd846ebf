/*
 * Supplies the static page presenter from the preferences manager and request executor passed in.
 */
package com.lornenia.android.view.activities.staticpages.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.staticpages.StaticPagePresenter;
import com.lornenia.android.view.activities.staticpages.StaticPagePresenterImpl;

public class StaticPagesModule {
    /**
     * Package-private; reached through StaticPagesModule_ProvidePresenterFactory, and builds a new
     * StaticPagePresenterImpl on each call.
     */
    StaticPagePresenter providePresenter(PreferencesManager preferencesManager, RequestExecutor requestExecutor) {
        return new StaticPagePresenterImpl(preferencesManager, requestExecutor);
    }

}
