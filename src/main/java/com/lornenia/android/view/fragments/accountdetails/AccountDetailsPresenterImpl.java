/*
 * Loads and updates the current user's account for AccountDetailsView. The stored
 * AuthenticatedUser is the source of the name, email and phone the view displays. Each of the two
 * requests is created once in the constructor with no automatic retries and reused on every call.
 * Results reach the view through getView2, and a success replaces the stored user and asks the
 * view to redraw. The area and ISO codes start from the preferences store and are replaced when
 * the user picks a country.
 */
package com.lornenia.android.view.fragments.accountdetails;

import android.os.Bundle;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.CurrentUserRequest;
import com.lornenia.android.request.UserUpdateRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.CountryCode;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.data.model.pojos.users.UserUpdate;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.BasePresenter;

public class AccountDetailsPresenterImpl extends BasePresenter<AccountDetailsView> implements AccountDetailsPresenter {
    private final PreferencesManager store;
    private final RequestExecutor requestExecutor;
    private final CurrentUserRequest currentUserRequest;
    private final UserUpdateRequest userUpdateRequest;
    /**
     * The fragment uses isoCode for the flag and for phone validation, while areaCode is what
     * updateAccount sends with the number.
     */
    private String isoCode;
    private String areaCode;

    public AccountDetailsPresenterImpl(PreferencesManager store, RequestExecutor requestExecutor) {
        this.store = store;
        this.requestExecutor = requestExecutor;
        this.currentUserRequest = new CurrentUserRequest();
        // Zero retries leaves failures to the view, which offers a retry through its snackbar.
        this.currentUserRequest.setMaxRetries(0);
        this.userUpdateRequest = new UserUpdateRequest();
        this.userUpdateRequest.setMaxRetries(0);
        this.areaCode = store.resolvePhoneAreaCode();
        this.isoCode = store.getPhoneAreaCode();
    }

    @Override
    public String getName() {
        String name = "";
        // Any exception thrown along the chain, for instance when there is no stored user, is
        // caught, and the empty string is returned.
        try{
            name = store.getUser().getUser().getName();}
        catch(Exception e){}
        return name;
    }

    @Override
    public String getEmail() {
        String email = "";
        try{
            email = store.getUser().getUser().getEmail();}
        catch(Exception e){}
        return email;
    }

    @Override
    public String getPhoneNumber() {
        String phone = "";
        try{
            // The same fallback applies, with getPhone as one more link whose failure returns the
            // empty string.
            phone = store.getUser().getUser().getPhone().getNumber();}
        catch(Exception e){}
        return phone;
    }

    @Override
    public String getIsoCode() {
        return this.isoCode;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    @Override
    public void dispose() {
        // Called from the fragment's onDestroy; cancels both reused requests.
        if (currentUserRequest != null)
            currentUserRequest.cancel();
        if (userUpdateRequest != null)
            userUpdateRequest.cancel();
    }

    @Override
    public void fetchAccountDetails() {
        // There are three outcomes. A success stores the user and redraws the form, an API error
        // goes to showUserDetailsError, and being offline goes to showNetworkError(false), which
        // makes the fragment's retry fetch again.
        requestExecutor.execute(currentUserRequest, new ResultCallback<AppUser>() {
            @Override
            public void onSuccess(AppUser result) {
                // Only the inner user is swapped; the rest of the stored AuthenticatedUser is kept
                // and written back before showForm re-reads the fields.
                AuthenticatedUser authenticatedUser = store.getUser();
                authenticatedUser.setUser(result);
                store.setUser(authenticatedUser);
                getView2().showForm();
            }

            @Override
            public void onError(ApiException error) {
                getView2().showUserDetailsError(error);
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                getView2().showNetworkError(false);
            }
        });
    }

    @Override
    public void updateAccount(String name, String phone) {
        Bundle params = new Bundle();
        // The phone is paired with areaCode, not isoCode. After a country pick, that is the
        // combined value built in setCountryCode.
        UserPhone userPhone = new UserPhone(getAreaCode(), phone);
        UserUpdate userUpdate = new UserUpdate(name, userPhone, true);
        // The update travels as a Parcelable under the "user_update" key. A fresh Bundle is set on
        // the reused request each time.
        params.putParcelable("user_update", userUpdate);
        userUpdateRequest.setArguments(params);
        requestExecutor.execute(userUpdateRequest, new ResultCallback<AppUser>() {
            @Override
            public void onSuccess(AppUser result) {
                AuthenticatedUser authenticatedUser = store.getUser();
                authenticatedUser.setUser(result);
                store.setUser(authenticatedUser);
                getView2().showForm();
                // After storing the new user, the form is redrawn and a confirmation snackbar is
                // shown whose action listener is empty.
                getView2().showSnackbar(R.string.change_user_details_success,
                        R.string.snackbar_close_option,
                        new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                //Close snackbar
                            }
                        });
            }

            @Override
            public void onError(ApiException error) {
                getView2().showUpdateAccountError(error);
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // true tells the fragment that its retry should save again rather than fetch.
                getView2().showNetworkError(true);
            }
        });
    }

    @Override
    public void setCountryCode(CountryCode countryCode) {
        // For a country with area code "1" and ISO code "US", areaCode becomes "1_US" and isoCode
        // becomes "US".
        this.areaCode = countryCode.getAreaCode() + "_" + countryCode.getIsoCode();
        this.isoCode = countryCode.getIsoCode();
    }

}
