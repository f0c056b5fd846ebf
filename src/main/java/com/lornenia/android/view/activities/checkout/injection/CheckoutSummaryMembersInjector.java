/*
 * Contract for filling the injectable fields of a CheckoutSummaryActivity once it exists.
 */
package com.lornenia.android.view.activities.checkout.injection;

import com.lornenia.android.view.activities.checkout.CheckoutSummaryActivity;

public interface CheckoutSummaryMembersInjector {
    void injectMembers(CheckoutSummaryActivity activity);
}
