/*
 * Package-private view contract for the bookings screen that adds nothing to MvpView.
 */
package com.lornenia.android.view.activities.bookings;

import com.lornenia.android.view.mvp.MvpView;

interface MyBookingsView extends MvpView {

}
