/*
 * A marker view contract with no methods of its own, visible only inside this package.
 */
package com.lornenia.android.view.fragments.bookingdetails;

import com.lornenia.android.view.mvp.MvpView;

interface BookingDetailsView extends MvpView {
}
