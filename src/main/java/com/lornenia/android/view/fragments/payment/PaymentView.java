/*
 * Callbacks the payment presenter makes into its view: highlighting an option from a refreshed
 * summary, signalling a completed submit, offline loading state, errors flagged by whether they
 * followed a submit, and showing one option.
 */
package com.lornenia.android.view.fragments.payment;

import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface PaymentView extends MvpView {
    void highlightPaymentOption(PaymentOptionMethod paymentOptionMethod);

    void onOrderUpdated();

    void setLoading(boolean loading);

    void showError(ApiException apiException, boolean afterSubmit);

    void showPaymentOption(PaymentOptionMethod paymentOptionMethod);
}
