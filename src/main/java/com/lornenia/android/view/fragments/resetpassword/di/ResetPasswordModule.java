/*
 * Supplies the presenter for ForgetPasswordFragment: providePresenter builds a new
 * ForgetPasswordPresenter from the preferences manager, request executor and event tracker, typed
 * as ForgetPasswordView. Every call creates a fresh instance; any reuse is up to the caller.
 */
package com.lornenia.android.view.fragments.resetpassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordPresenter;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordView;

public class ResetPasswordModule {

  ForgetPasswordView providePresenter(
      PreferencesManager userProvider,
      RequestExecutor executor,
      EventTracker tracker) {
    return new ForgetPasswordPresenter(userProvider, executor, tracker);
  }

}
