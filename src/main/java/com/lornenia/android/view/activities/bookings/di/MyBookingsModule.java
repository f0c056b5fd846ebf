/*
 * Supplies the bookings presenter: each providePresenter call builds a fresh
 * MyBookingsPresenterImpl.
 */
package com.lornenia.android.view.activities.bookings.di;

import com.lornenia.android.view.activities.bookings.MyBookingsPresenter;
import com.lornenia.android.view.activities.bookings.MyBookingsPresenterImpl;

public class MyBookingsModule {

    MyBookingsPresenter providePresenter() {
        return new MyBookingsPresenterImpl();
    }

}
