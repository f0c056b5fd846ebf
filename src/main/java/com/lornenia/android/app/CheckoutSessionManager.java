package com.lornenia.android.app;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.view.checkout.di.CheckoutComponent;
import com.lornenia.android.view.checkout.di.CheckoutDataHolder;
import com.lornenia.android.view.checkout.model.CheckoutData;

/**
 * Holds the object graph of the checkout flow while it is open: it is created when the checkout
 * starts, rebuilt from the saved {@link CheckoutData} when the activity is restored, and dropped
 * when the checkout ends.
 */
public class CheckoutSessionManager {

    private final AppComponent appComponent;

    private CheckoutComponent session;

    public CheckoutSessionManager(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void startSession(final OrderSummary orderSummary, final CheckoutHotelRoomRate hotelRoomRate) {
        session = appComponent.viewComponent(new CheckoutDataHolder(orderSummary, hotelRoomRate));
    }

    public CheckoutComponent restoreSession(final CheckoutData checkoutData) {
        session = appComponent.viewComponent(new CheckoutDataHolder(checkoutData));
        return session;
    }

    /**
     * @return The current checkout graph, or null when no checkout is open
     */
    public CheckoutComponent getSession() {
        return session;
    }

    public void endSession() {
        session = null;
    }
}
