/*
 * Defines the presenter operations the sign-in fragment calls: detaching, saved-email access,
 * sign-in and failure tracking.
 */
package com.lornenia.android.view.fragments.signin;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface SignInPresenter extends MvpPresenter<SignInView> {

  void onViewDetached();

  String getSavedEmail();

  void onEmailChanged(String email);

  void signIn(String email, String password);

  void showLoginError(String errorMessage);

}
