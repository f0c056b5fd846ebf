/*
 * Presenter contract for changing a user's password for a ChangePasswordView and cancelling that
 * request.
 */
package com.lornenia.android.view.fragments.changepassword;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface ChangePasswordPresenter extends MvpPresenter<ChangePasswordView> {

    void changePassword(String oldPassword, String newPassword);

    void cancelRequest();
}
