/*
 * Callbacks the registration presenter uses to show errors, open the sign-in screen or move to the
 * main screen.
 */
package com.lornenia.android.view.fragments.createaccount;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface CreateAccountView extends MvpView {
  void onSignInFailed();

  void navigateToMain();

  void showError(ApiException error);

  void showCreateAccountNetworkError();

  void showSignInNetworkError();
}
