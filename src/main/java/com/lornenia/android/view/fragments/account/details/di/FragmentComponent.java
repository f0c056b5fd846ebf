package com.lornenia.android.view.fragments.account.details.di;

import com.lornenia.android.view.fragments.accountdetails.AccountDetailsFragment;

/**
 * Fragment Component
 * Used for injection
 * @see com.lornenia.android.view.fragments.accountdetails.AccountDetailsFragment
 */
public interface FragmentComponent {
    /**
     * Fills the injectable fields of an already created fragment.
     */
    void inject(AccountDetailsFragment fragment);
}
