/*
 * Marks the view role for the cancellation presenter, adding nothing to MvpView.
 */
package com.lornenia.android.view.fragments.booking.cancel;

import com.lornenia.android.view.mvp.MvpView;

interface CancelBookingView extends MvpView {
}
