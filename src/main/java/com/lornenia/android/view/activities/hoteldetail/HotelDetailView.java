/*
 * Defines the hotel detail presenter contract, bound to a HotelDetailView2 through MvpPresenter.
 * It covers setters and getters for the current hotel, search model, currency and name; read-only
 * accessors for images, reviews, discounts, rating and room rates; and commands that toggle the
 * progress, empty and details states. It is a pure interface, and all behaviour lives in its
 * implementations.
 */
package com.lornenia.android.view.activities.hoteldetail;

import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.HotelRoomRate;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface HotelDetailView extends MvpPresenter<HotelDetailView2> {

    void setHotelId(long currentHotelId);

    List<String> getImages();

    String getHotelId();

    List<HotelReview> getReviews();

    /**
     * What each Pair element means is left to implementations; only the Integer and Float types
     * are fixed here.
     */
    android.support.v4.util.Pair<Integer, Float> getDiscounts();

    android.support.v4.util.Pair<Float, String> getRatingInfo();

    String getLocation();

    boolean isFavorite();

    void showCheckoutRate(CheckoutHotelRoomRate checkoutModel);

    void setHotelListItem(HotelListItem item);

    HotelListItem getHotelListItem();

    List<HotelRoomRate> getRoomRates();

    void setSearchModel(SearchModel searchModel);

    SearchModel getSearchModel();

    String getSearchSummary(SearchModel searchModel);

    SearchParams openSearch(SearchModel searchModel, String tag);

    String getCurrency();

    void setCurrency(String currency);

    String getHotelName();

    void setHotelName(String hotelName);

    void showMessage(String message);

    void setLoading(boolean isLoading);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void hideEmpty();

    void showDetails();

    void hideDetails();
}
