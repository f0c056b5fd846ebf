package com.lornenia.android.view.checkout.booking.model;

/**
 * State of the checkout handed to the payment step and kept in the checkout data.
 */
public interface CheckoutState {
}
