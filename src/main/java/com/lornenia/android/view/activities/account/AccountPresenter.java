/*
 * Decides what the account screen shows from the stored user. refreshSecureState treats the user
 * as signed in only with a non-empty email, and as secure only if the application repository also
 * marks the user secure. It passes that result to the attached view's showAccountState, and the
 * two list builders supply the items the view then asks for.
 */
package com.lornenia.android.view.activities.account;

import android.support.v4.util.SparseArrayCompat;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.mvp.BasePresenter;

public class AccountPresenter extends BasePresenter<AccountMvpView>
        implements AccountMvpPresenter {

    private final PreferencesManager dataManager;

    public AccountPresenter(PreferencesManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public String getEmail() {
        if (dataManager.getUser() != null && dataManager.getUser().getUser() != null
                && dataManager.getUser().getUser().getEmail() != null
                && !dataManager.getUser().getUser().getEmail().isEmpty()) {
            return dataManager.getUser().getUser().getEmail();
        }

        // Returns an empty string, never null, when there is no user, inner user or email.
        return "";

    }

    @Override
    public void refreshSecureState() {

        boolean isUserSignedIn;
        if (dataManager.getUser() != null && dataManager.getUser().getUser() != null
                && dataManager.getUser().getUser().getEmail() != null
                && !dataManager.getUser().getUser().getEmail().isEmpty()) {
            isUserSignedIn = true;
        } else {
            isUserSignedIn = false;
        }

        boolean isUserSecure = false;
        // The secure flag comes from the application repository's user, not from dataManager, and
        // is only checked once the email test passes.
        if (isUserSignedIn && LorneniaApplication.getAppComponent().getRepository().getUser().isUserSecure()) {
            isUserSecure = true;
        }

        // The view must be attached first; getView2 returns null after detachView or before any
        // attachView.
        getView2().showAccountState(isUserSecure);
    }

    /**
     * Item types here must match the cases in AccountFragment.onMenuItemSelected; for example,
     * position 4 carries type 7, which runs the sign-out case.
     */
    @Override
    public SparseArrayCompat<AccountMenuItem> getSignedInItems() {

        // Keys are list positions; the first constructor argument is the item type.
        SparseArrayCompat<AccountMenuItem> items = new SparseArrayCompat<>();
        items.put(0, new AccountMenuItem(4,
                R.string.account_item_bookings, R.drawable.ic_account_bookings));
        items.put(1, new AccountMenuItem(3,
                R.string.account_item_personal_info, R.drawable.ic_account_personal_info));
        items.put(2, new AccountMenuItem(5,
                R.string.account_item_best_price, R.drawable.ic_account_best_price));
        items.put(3, new AccountMenuItem(6,
                R.string.account_item_settings, R.drawable.ic_account_settings));
        items.put(4, new AccountMenuItem(7,
                R.string.account_item_signout, R.drawable.ic_account_signout));

        return items;
    }

    /**
     * Signed-out users still see bookings (type 4), which the fragment sends to sign-in unless the
     * user is signed in and secure.
     */
    @Override
    public SparseArrayCompat<AccountMenuItem> getSignedOutItems() {

        // Keys are list positions; the first constructor argument is the item type.
        SparseArrayCompat<AccountMenuItem> items = new SparseArrayCompat<>();
        items.put(0, new AccountMenuItem(0,
                R.string.account_item_login, R.drawable.ic_account_login));
        items.put(1, new AccountMenuItem(2,
                R.string.account_item_register, R.drawable.ic_account_register));
        items.put(2, new AccountMenuItem(4,
                R.string.account_item_bookings, R.drawable.ic_account_bookings));
        items.put(3, new AccountMenuItem(5,
                R.string.account_item_best_price, R.drawable.ic_account_best_price));
        items.put(4, new AccountMenuItem(6,
                R.string.account_item_settings, R.drawable.ic_account_settings));

        return items;
    }
}
