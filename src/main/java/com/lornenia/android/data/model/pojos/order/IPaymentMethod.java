package com.lornenia.android.data.model.pojos.order;

/**
 * An item of the payment methods list (a payment option or a section header).
 */
public interface IPaymentMethod {
}
