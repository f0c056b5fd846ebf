/*
 * Keeps one CheckoutData for the checkout graph, either built from an order summary and room rate
 * or taken as given.
 */
package com.lornenia.android.view.checkout.di;

import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.view.checkout.model.CheckoutData;

public class CheckoutDataHolder {
    private final CheckoutData data;

    public CheckoutDataHolder(final OrderSummary orderSummary, final CheckoutHotelRoomRate hotelRoomRate) {
        this.data = new CheckoutData(orderSummary, hotelRoomRate);
    }

    /**
     * Stores the reference as is, so changes made through it are seen by everyone holding the same
     * object.
     */
    public CheckoutDataHolder(final CheckoutData checkoutData) {
        this.data = checkoutData;
    }

    CheckoutData getData() {
        return data;
    }

}
