/*
 * Injection contract that DaggerFlightsComponent implements for the flights fragment.
 */
package com.lornenia.android.view.activities.flights.di;

import com.lornenia.android.view.activities.bookings2.FlightsFragment;

public interface FlightsComponent {

    void inject(FlightsFragment fragment);
}
