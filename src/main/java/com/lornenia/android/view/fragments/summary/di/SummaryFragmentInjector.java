/*
 * Declares the summary component's one injection point, which fills a BookingDetailsFragment.
 */
package com.lornenia.android.view.fragments.summary.di;

import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsFragment;

public interface SummaryFragmentInjector {
    void inject(BookingDetailsFragment fragment);
}
