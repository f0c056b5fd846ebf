package com.lornenia.android.view.fragments.booking.voucher;

import com.lornenia.android.view.hotelbooking.presenter.HotelBookingPresenter;

public interface VoucherPresenter extends HotelBookingPresenter<VoucherView> {

    /**
     * A null code or email makes this a refresh without a voucher, as VoucherFragment does on
     * retry.
     */
    void applyVoucher(String code, String email);

    /**
     * Cancels the voucher request task.
     */
    void clearVoucher();

    /**
     * Retrieves the relevant email to be used for voucher validation.
     *
     * @return the user's relevant email
     */
    String getVoucherEmail();

    /**
     * Gets the total voucher discount.
     *
     * @return A value representing the current voucher discount.
     */
    String getVoucherValue();

    /**
     * Gets the voucher code.
     *
     * @return A value representing the applied voucher code.
     */
    String getVoucherCode();
}
