/*
 * Declares what the cancellation screen reads from its presenter: booking identifiers, formatted
 * money amounts, the policy text, the reason list and whether a penalty applies.
 */
package com.lornenia.android.view.fragments.booking.cancel;

import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

/**
 * Booking cancellation interface to the Presenter implementation.
 */

public interface CancelBookingPresenter extends MvpPresenter<CancelBookingView> {

    String getBookingHash();

    String getBookerName();

    String getBookingId();

    String getTotalPrice();

    boolean hasPenalty();

    String getPenaltyAmount();

    String getRefundAmount();

    String getCancellationPolicy();

    List<String> getCancelReasons();
}
