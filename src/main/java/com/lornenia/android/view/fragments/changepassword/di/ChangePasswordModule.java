/*
 * Supplies the change-password presenter, building a new ChangePasswordPresenterImpl from the
 * given store and request executor on each call. DaggerChangePasswordComponent wraps this in
 * DoubleCheck, so one component yields one presenter.
 */
package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordPresenter;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordPresenterImpl;

public class ChangePasswordModule {
    public ChangePasswordPresenter providePresenter(PreferencesManager store,
                                                 RequestExecutor requestExecutor){
        return new ChangePasswordPresenterImpl(store, requestExecutor);
    }
}
