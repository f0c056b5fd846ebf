/*
 * Callback through which the account presenter pushes the sign-in state to its view.
 */
package com.lornenia.android.view.activities.account;

import com.lornenia.android.view.mvp.MvpView;

interface AccountMvpView extends MvpView {
    void showAccountState(boolean isSignedIn);
}
