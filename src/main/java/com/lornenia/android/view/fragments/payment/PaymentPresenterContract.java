/*
 * Contract the payment fragment uses to reach its presenter. It extends the generic booking
 * presenter contract with payment selection, order refresh and submit requests, and checkout-state
 * access. PaymentPresenter implements it.
 */
package com.lornenia.android.view.fragments.payment;

import android.content.Context;

import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.view.checkout.booking.model.CheckoutState;
import com.lornenia.android.view.hotelbooking.presenter.HotelBookingPresenter;

import java.util.List;

public interface PaymentPresenterContract extends HotelBookingPresenter<PaymentView> {
    List<IPaymentMethod> buildPaymentItems(Context context);

    void cancelPendingRequest();

    PaymentOptionMethod getSelectedPaymentMethod();

    void highlightPaymentOption(PaymentOptionMethod paymentOptionMethod);

    boolean isCreditCard();

    /**
     * Sends an order refresh; the flag also decides whether voucher fields are included in the
     * request.
     */
    void setLoading(boolean loading);

    void showPaymentError(String paymentNonce, int visibleDigits, String cardToken);

    void showPaymentOption(PaymentOptionMethod paymentOptionMethod);

    void submitBooking(boolean loading);

    String getPaymentMessage();

    String onOrderUpdated();

    void setPaymentInfo(CheckoutState checkoutState);

    CheckoutState getCheckoutState();
}
