/*
 * Presenter contract for the flights page: URL query values plus a network check.
 */
package com.lornenia.android.view.activities.bookings2;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface FlightsPresenter extends MvpPresenter<FlightsView>{

    String getCountryCode();

    String getLanguage();

    String getCurrencyCode();

    boolean isAvailable();
}
