/*
 * Sends password changes through a RequestExecutor, reusing a single PasswordChangeRequest built
 * at construction. Each changePassword call replaces that request's arguments with the old and new
 * password and turns retry off. Its callbacks save the returned user to the preferences store and
 * report success, error or offline to the attached view, if there is one. cancelRequest acts on
 * the same request object.
 */
package com.lornenia.android.view.fragments.changepassword;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.request.PasswordChangeRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.view.mvp.BasePresenter;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordView>
        implements ChangePasswordPresenter {

    private final PreferencesManager store;
    private final RequestExecutor requestExecutor;

    /**
     * One instance for the presenter's whole life: a second changePassword reuses it with new
     * arguments, and cancelRequest always targets it.
     */
    private final PasswordChangeRequest passwordChangeRequest;

    public ChangePasswordPresenterImpl(final PreferencesManager store, final RequestExecutor requestExecutor) {
        this.store = store;
        this.requestExecutor = requestExecutor;

        passwordChangeRequest = new PasswordChangeRequest();
    }

    @Override
    public void changePassword(final String oldPassword, final String newPassword) {
        final Bundle data = new Bundle();
        data.putString("user_password", oldPassword);
        data.putString("new_password", newPassword);
        passwordChangeRequest.setArguments(data);
        passwordChangeRequest.setRetry(false);
        requestExecutor.execute(passwordChangeRequest, new ResultCallback<AuthenticatedUser>() {
            @Override
            public void onSuccess(final AuthenticatedUser result) {
                // The user is stored even when no view is attached, so a result that arrives after
                // the view detaches still updates the store.
                store.setUser(result);
                // Each callback checks for an attached view first, so a result with no view is not
                // shown anywhere.
                if (getView2() != null) {
                    getView2().showSuccessMessage();
                }
            }

            @Override
            public void onError(final ApiException e) {
                if (getView2() != null) {
                    getView2().showErrorMessage(e);
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                if (getView2() != null) {
                    getView2().showNoNetworkMessage();
                }
            }
        });
    }

    @Override
    public void cancelRequest() {
        passwordChangeRequest.cancel();
    }
}
