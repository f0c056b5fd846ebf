/*
 * Declares what the account details screen asks of its presenter: stored user fields, the chosen
 * country's ISO code, fetch and update calls, and disposal of pending requests.
 */
package com.lornenia.android.view.fragments.accountdetails;

import com.lornenia.android.data.model.pojos.users.CountryCode;
import com.lornenia.android.view.mvp.MvpPresenter;

public interface AccountDetailsPresenter extends MvpPresenter<AccountDetailsView> {
    String getName();

    void updateAccount(String name, String phone);

    String getEmail();

    String getPhoneNumber();

    void fetchAccountDetails();

    String getIsoCode();

    void setCountryCode(CountryCode countryCode);

    void dispose();
}
