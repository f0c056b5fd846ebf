/*
 * Presenter contract for the account screen: read the stored email, refresh the shown state, and
 * supply the signed-in and signed-out menu lists.
 */
package com.lornenia.android.view.activities.account;

import android.support.v4.util.SparseArrayCompat;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface AccountMvpPresenter extends MvpPresenter<AccountMvpView> {

    String getEmail();

    void refreshSecureState();

    SparseArrayCompat<AccountMenuItem> getSignedInItems();

    public SparseArrayCompat<AccountMenuItem> getSignedOutItems();
}
