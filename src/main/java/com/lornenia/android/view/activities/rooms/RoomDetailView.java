/*
 * Callbacks the room detail presenter uses to drive RoomDetailActivity. They cover snackbars with
 * an action, a progress dialog, opening the checkout summary for an order and rate, and showing an
 * API error whose retry books the same rate again.
 */
package com.lornenia.android.view.activities.rooms;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.MvpView;

interface RoomDetailView extends MvpView {
    void showSnackbar(int messageResId, int actionResId, DebouncedClickListener clickListener);

    void showProgress();

    void hideProgress();

    void openCheckoutSummary(OrderSummary orderSummary, CheckoutHotelRoomRate rate);

    void showErrorWithRetry(ApiException error, CheckoutHotelRoomRate rate);
}
