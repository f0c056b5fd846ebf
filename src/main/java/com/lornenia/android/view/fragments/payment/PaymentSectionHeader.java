package com.lornenia.android.view.fragments.payment;

import com.lornenia.android.data.model.pojos.order.IPaymentMethod;

/**
 * Section title in the list of payment methods.
 */
public class PaymentSectionHeader implements IPaymentMethod {

    private final String title;

    public PaymentSectionHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
