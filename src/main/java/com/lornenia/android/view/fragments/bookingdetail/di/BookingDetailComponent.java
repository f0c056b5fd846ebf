/*
 * Component contract whose only method fills a BookingDetailFragment's injected members.
 */
package com.lornenia.android.view.fragments.bookingdetail.di;

import com.lornenia.android.view.fragments.bookingdetail.BookingDetailFragment;

public interface BookingDetailComponent {

    void inject(BookingDetailFragment bookingDetailFragment);

}
