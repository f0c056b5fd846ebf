/*
 * Declares the single inject call that fills an AccountFragment's dependencies.
 */
package com.lornenia.android.view.activities.injection;

import com.lornenia.android.view.activities.account.AccountFragment;

public interface ActivityComponent {
    void inject(AccountFragment accountFragment);
}
