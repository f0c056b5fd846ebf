/*
 * Presenter behind the success screen. Every getter walks from the inherited bookingSelection
 * through the booking response to one booking field. Most getters turn a missing link into a
 * default, returning null, an empty string or false. Most catch only NullPointerException;
 * getBookingSuccessMessage catches any Exception, and getPaymentInstructions has no catch. Price
 * formatting also reads the active currency from the inherited repository.
 */
package com.lornenia.android.view.fragments.success;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingSuccessMessage;
import com.lornenia.android.data.model.pojos.hotels.images.Images;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.hotelbooking.presenter.BaseHotelBookingPresenter;

import java.util.List;

public class SuccessPresenter extends BaseHotelBookingPresenter<SuccessScreen> implements SuccessView {
    public SuccessPresenter(CheckoutData bookingSelection,
                            PreferencesManager data,
                            RequestExecutor booking,
                            EventTracker tracker,
                            AnalyticsTracker tracking) {
        // The constructor only forwards its arguments. bookingSelection and repository, used
        // below, are not declared in this class and come from BaseHotelBookingPresenter.
        super(bookingSelection, data, booking, tracker, tracking);
    }
    
    public Booking getBooking() {
        Booking booking = null;

        // A null selection, response or booking is absorbed by the catch; a response that simply
        // has no booking returns null without throwing.
        try {
            booking = bookingSelection.getBookingResponse().getBooking();
        } catch (NullPointerException npe) {
            // Ignore
        }

        return booking;
    }

    public String getBookingHash() {
        // Starts as an empty string, so a missing booking clears the booking-number view rather
        // than passing null to it.
        String bookingHash = "";

        try {
            bookingHash = bookingSelection.getBookingResponse().getBooking().getHash();
        } catch (NullPointerException npe) {
            // Ignore
        }

        return bookingHash;
    }

    public String getHotelImageUrl() {
        String imageUrl = null;

        try {
            List<Images> images = bookingSelection.getBookingResponse().getBooking().getItem().getHotel().getHotelImages();
            // Uses the first entry whose size is "small" (any letter case) that has at least one
            // image, and returns that entry's first URL. A "small" entry with no images is
            // skipped. A null list or a null size met before a match ends the search, returning
            // null.
            for (Images image : images) {
                // Find the small image
                if (image.getSize().equalsIgnoreCase("small")) {
                    if (image.getImages() != null && !image.getImages().isEmpty()) {
                        // Return the first image from list
                        imageUrl = image.getImages().get(0).getUrl();
                        break;
                    }
                }
            }
        } catch (NullPointerException npe) {
            // Ignore
        }

        return imageUrl;
    }

    public BookingSuccessMessage getBookingSuccessMessage() {
        BookingSuccessMessage bookingSucccessMessage = null;

        // This catch covers any Exception, not only null links, so every failure in the chain
        // yields null.
        try {
            bookingSucccessMessage = bookingSelection.getBookingResponse().getBooking().getBookingSuccessMessage();
        } catch (Exception e) {
            // Ignore
        }

        return bookingSucccessMessage;
    }

    public boolean isMpesaPayment() {
        boolean isMpesaPaymentType = false;

        try {
            // The constant comes first in equals, so a null method gives false instead of
            // throwing. The match is case-sensitive: "MPESA" yields false.
            isMpesaPaymentType =
                    "mpesa".equals
                            (bookingSelection.getBookingResponse().getBooking().getPayment().getMethod());
        } catch (NullPointerException e) {
            // Ignore
        }

        return isMpesaPaymentType;
    }

    public boolean isPayAtHotel() {
        boolean isPayAtHotelPaymentType = false;

        try {
            isPayAtHotelPaymentType =
                    "pay_at_hotel".equals
                            (bookingSelection.getBookingResponse().getBooking().getPayment().getMethod());
        } catch (NullPointerException e) {
            // Ignore
        }

        return isPayAtHotelPaymentType;
    }

    public String getPaymentInstructions() {
        // Instructions are returned only for a PaymentOptionMethod. Any other option, including
        // null, yields an empty string; a null bookingSelection throws, because this getter has no
        // catch.
        return bookingSelection.getPaymentOption() instanceof PaymentOptionMethod
                ? bookingSelection.getPaymentOption().getInstructions() : "";
    }

    @Override
    public String formatPrice(int decimalPrecision) {
        String formattedPrice = "";

        try {
            // The active currency is read first, so a null repository currency aborts to an empty
            // string even when the booking carries its own currency.
            String activeCurrencyCode = repository.getCurrency().getCode();
            // The booking's own price currency wins; the active currency code is used only when
            // the booking's currency is null.
            String currencyCode = bookingSelection.getBookingResponse().getBooking().getPrice().getCurrency() != null ?
                    bookingSelection.getBookingResponse().getBooking().getPrice().getCurrency() : activeCurrencyCode;

            formattedPrice = UiHelper.formatPriceFull(
                    bookingSelection.getBookingResponse().getBooking().getPrice().getAmount(),
                    decimalPrecision,
                    currencyCode,
                    bookingSelection.getBookingResponse().getBooking().getItem().getHotel().getSupplier());

        } catch (NullPointerException e) {
            // Ignore
        }

        return formattedPrice;
    }

}
