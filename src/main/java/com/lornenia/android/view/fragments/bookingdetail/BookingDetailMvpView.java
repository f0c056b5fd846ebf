/*
 * Empty view contract, extending MvpView, that types the presenter's BasePresenter parameter.
 */
package com.lornenia.android.view.fragments.bookingdetail;

import com.lornenia.android.view.mvp.MvpView;

interface BookingDetailMvpView extends MvpView {

}
