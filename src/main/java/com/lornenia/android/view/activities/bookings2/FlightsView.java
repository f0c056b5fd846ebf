/*
 * Package-private marker type for the flights screen that adds nothing to MvpView.
 */
package com.lornenia.android.view.activities.bookings2;

import com.lornenia.android.view.mvp.MvpView;

interface FlightsView extends MvpView {
}
