/*
 * Declares the callbacks the sign-in presenter uses: navigate on success, report API or network
 * errors.
 */
package com.lornenia.android.view.fragments.signin;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface SignInView extends MvpView {

  void navigateToMain();

  void showError(ApiException exception);

  void showNetworkError();

}
