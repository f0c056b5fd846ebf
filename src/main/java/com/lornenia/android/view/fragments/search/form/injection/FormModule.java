/*
 * Supplies the form presenter: providePresenter builds a FormPresenterImpl from the four services
 * that ProvidePresenterFactory resolves and passes in.
 */
package com.lornenia.android.view.fragments.search.form.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.form.FormFragment;
import com.lornenia.android.view.fragments.search.form.FormPresenter;
import com.lornenia.android.view.fragments.search.form.FormPresenterImpl;

public class FormModule {

    private final FormFragment fragment;

    public FormModule(FormFragment framgent) {
        this.fragment = framgent;
    }

    /**
     * Each call creates a new FormPresenterImpl; FormComponent wraps the calling factory in
     * DoubleCheck, so within one component it runs only once.
     */
    public FormPresenter providePresenter(
            RequestExecutor api,
            PreferencesManager session,
            EventTracker tracker,
            AnalyticsTracker analytics
    ) {
        return new FormPresenterImpl(api, session, tracker, analytics);
    }

}
