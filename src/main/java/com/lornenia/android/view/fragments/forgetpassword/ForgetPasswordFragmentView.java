/*
 * Callbacks the presenter uses to report a reset request's success, API failure or offline state.
 */
package com.lornenia.android.view.fragments.forgetpassword;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface ForgetPasswordFragmentView extends MvpView {

    void showErrorMessage(ApiException reason);

    void showSuccessMessage();

    void showNoNetworkMessage();
}
