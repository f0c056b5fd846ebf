/*
 * Screen callbacks for the outcome of a password change: success, an API error with its reason, or
 * no network.
 */
package com.lornenia.android.view.fragments.changepassword;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface ChangePasswordView extends MvpView {

    void showSuccessMessage();

    void showErrorMessage(ApiException reason);

    void showNoNetworkMessage();
}
