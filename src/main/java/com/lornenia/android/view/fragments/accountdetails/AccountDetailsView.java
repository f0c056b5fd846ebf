/*
 * Callbacks the account details presenter makes into its screen: redraw the form, report a fetch
 * or update error, show a snackbar, and report being offline, with the flag true after an update
 * and false after a fetch.
 */
package com.lornenia.android.view.fragments.accountdetails;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.MvpView;

public interface AccountDetailsView extends MvpView {
    void showForm();

    void showUserDetailsError(ApiException error);

    void showUpdateAccountError(ApiException error);

    void showSnackbar(int messageId, int actionId, DebouncedClickListener listener);

    void showNetworkError(boolean showWhileFetchingDetails);
}
