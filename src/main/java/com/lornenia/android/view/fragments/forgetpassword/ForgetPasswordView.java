/*
 * Presenter contract for the reset screen: saving, restoring and cancelling around the email, and
 * starting the reset request.
 */
package com.lornenia.android.view.fragments.forgetpassword;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface ForgetPasswordView extends MvpPresenter<ForgetPasswordFragmentView> {

    void clearEmail();

    void saveEmail(String email);

    String getSavedEmail();

    void requestPasswordReset(String email);
}
