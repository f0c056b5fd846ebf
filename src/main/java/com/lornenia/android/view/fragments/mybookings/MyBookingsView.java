/*
 * Marker view type for the bookings presenter; it adds nothing to MvpView.
 */
package com.lornenia.android.view.fragments.mybookings;

import com.lornenia.android.view.mvp.MvpView;

interface MyBookingsView extends MvpView {
}
