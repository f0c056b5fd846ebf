/*
 * Injection entry point: one method that fills a MyBookingsActivity's fields.
 */
package com.lornenia.android.view.activities.bookings.di;

import com.lornenia.android.view.activities.bookings.MyBookingsActivity;

public interface MyBookingsComponent {

    void inject(MyBookingsActivity myBookingsActivity);

}
