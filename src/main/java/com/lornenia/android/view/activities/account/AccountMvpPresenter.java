package com.lornenia.android.view.activities.account;

import android.support.v4.h.l;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface AccountMvpPresenter extends MvpPresenter<AccountMvpView> {

    String getEmail2();

    void refreshSecureState();

    l<AccountMenuItem> getSignedInItems();

    public l<AccountMenuItem> getSignedOutItems();
}
