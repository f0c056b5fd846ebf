/*
 * Declares what a hotel detail screen must be able to do under the MvpView contract: show
 * messages, order summaries, room rates, filter and room options, and open sections such as the
 * gallery, policies, facilities, map, reviews, contact info and terms. Several methods take an
 * ApiException next to their data, so a single call hands both over to the view.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.animation.AnimatorListenerAdapter;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.MvpView;

import java.util.ArrayList;

interface HotelDetailView2 extends MvpView
{
    /**
     * The caller supplies the AnimatorListenerAdapter, so it can react to animation events on the
     * view side.
     */
    public void addAnimatorListener(AnimatorListenerAdapter animatorListenerAdapter);

    public void showMessage(String message);

    public void showOrderSummary(OrderSummary orderSummary, CheckoutHotelRoomRate checkoutHotelRoomRate);

    public void showRoomRate(ApiException exception, CheckoutHotelRoomRate checkoutHotelRoomRate);

    public void showFilterOptions(ArrayList<HotelFilterOption> filterOptions);
    /**
     * The price bounds arrive as whole ints, and the click handling comes from the caller as a
     * DebouncedClickListener.
     */
    public void showRoomOptions(int priceMin, int priceMax, DebouncedClickListener clickListener);
    public void showRoomItem(ApiException exception);
    public void hideRoomItem(ApiException exception);

    public void initHockeyApp();

    public void hideLoading();
    public void showGallery();
    public void showPolicies();
    public void showFacilities();
    public void showMap();
    public void showReviews();
    public void showContactInfo();
    public void showTerms();
}
