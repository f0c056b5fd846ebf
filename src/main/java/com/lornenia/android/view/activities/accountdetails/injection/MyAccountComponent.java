/*
 * Declares the single inject call that fills a MyAccountActivity's dependencies.
 */
package com.lornenia.android.view.activities.accountdetails.injection;

import com.lornenia.android.view.activities.accountdetails.MyAccountActivity;

public interface MyAccountComponent {
    void inject(MyAccountActivity myAccountActivity);
}
