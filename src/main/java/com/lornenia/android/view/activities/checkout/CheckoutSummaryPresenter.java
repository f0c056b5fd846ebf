/*
 * Declares what the checkout summary screen asks of its presenter on top of HotelBookingPresenter:
 * accessors for the guest, the payment option and formatted prices, tracking hooks, two error
 * setters, and the booking actions proceedToCheckout and submitBooking. The int format arguments
 * are passed through to price formatting, and release cancels the presenter's pending requests.
 */
package com.lornenia.android.view.activities.checkout;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.view.hotelbooking.presenter.HotelBookingPresenter;

/**
 * Specifies operations available in the checkout summary presenter.
 *
 */
public interface CheckoutSummaryPresenter extends HotelBookingPresenter<CheckoutSummaryView> {

    void trackPaymentType(String paymentType);

    String getEmail();

    PaymentOptionMethod getPaymentOption();

    boolean isPrePaid();

    String getPaymentOptionLabel();

    String getPaymentOptionDescription();

    @Override
    boolean hasVoucherDiscount();

    void applyDiscount(DiscountComponent component);

    String formatDiscount(int format);

    String getFullName();

    String formatTotalPrice(int format);

    void proceedToCheckout();

    void setError(ApiException errorResponse);

    String getPaymentReference();

    void release();

    boolean hasBooker();

    boolean isPaymentRequired();

    boolean hasPaymentOption();

    boolean isGuestUser();

    void clearError(ApiException errorResponse);

    void trackScreenView();

    void submitBooking();

    String getPaymentOptionType();
}
