/*
 * Callbacks through which SettingsPresenter2 pushes newsletter state, errors, retry snackbars and
 * text refreshes onto the settings screen; the enabled flag in showNewsletterError and
 * revertSubscriptionToggle is the value the user tried to set.
 */
package com.lornenia.android.view.activities.settings;

import android.support.annotation.StringRes;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.MvpView;

interface SettingsView extends MvpView {

    void showSnackbar(@StringRes int resId, @StringRes int actionResId,
                      DebouncedClickListener onClickListener);

    void showNewsletterError(boolean enabled, ApiException apiError);

    void showSubscriptionError(ApiException apiError);

    void setNewsletterEnabled(boolean subscribed);

    void setSubscriptionEnabled(boolean success);

    void revertSubscriptionToggle(boolean enabled);

    void refreshTexts();
}
