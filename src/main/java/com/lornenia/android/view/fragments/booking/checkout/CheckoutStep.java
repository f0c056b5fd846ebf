/*
 * Lists the four checkout stages in order of progress; each carries a position number and a
 * human-readable label, and getLabel returns that label.
 */
package com.lornenia.android.view.fragments.booking.checkout;

public enum CheckoutStep {
  CHECKOUT_STARTED(0, "Checkout Started"),
  BOOKING_DETAILS(1, "Booking Details Entered"),
  GUEST_DETAILS(2, "Guest Info Added"),
  PAYMENT_DETAILS(3, "Payment Details Added");

  private final String label;
  @SuppressWarnings("unused")
  private final int position;

  CheckoutStep(int position, String label){
    this.position = position;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
