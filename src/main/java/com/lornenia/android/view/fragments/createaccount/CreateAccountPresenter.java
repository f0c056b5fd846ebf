/*
 * Operations the registration screen asks of its presenter: create an account, keep the typed
 * email, cancel pending requests and log failure text.
 */
package com.lornenia.android.view.fragments.createaccount;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface CreateAccountPresenter extends MvpPresenter<CreateAccountView> {
  void dismissDialogs();

  void saveEmail(String email);

  void createAccount(String email, String password);

  String getSavedEmail();

  void logError(String event);
}
