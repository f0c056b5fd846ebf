/*
 * Contract for injecting the members of a GuestDetailsFragment.
 */
package com.lornenia.android.view.fragments.bookingdetails2.di;

import com.lornenia.android.view.fragments.bookingdetails2.GuestDetailsFragment;

public interface BillingSubcomponent {
    void inject(GuestDetailsFragment fragment);
}
