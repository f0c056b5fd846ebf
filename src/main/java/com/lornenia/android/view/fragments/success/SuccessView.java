/*
 * Presenter contract the success fragment is injected with. It extends the hotel-booking presenter
 * for a SuccessScreen view and adds getters for the booking, price, hash, image, success message,
 * payment type and instructions.
 */
package com.lornenia.android.view.fragments.success;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingSuccessMessage;
import com.lornenia.android.view.hotelbooking.presenter.HotelBookingPresenter;

public interface SuccessView extends HotelBookingPresenter<SuccessScreen> {
    Booking getBooking();
    String formatPrice(int decimalPrecision);
    String getBookingHash();
    String getHotelImageUrl();
    BookingSuccessMessage getBookingSuccessMessage();
    boolean isMpesaPayment();
    boolean isPayAtHotel();
    String getPaymentInstructions();
}
