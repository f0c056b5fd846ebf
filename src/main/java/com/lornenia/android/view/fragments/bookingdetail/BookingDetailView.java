/*
 * Presenter contract for the booking detail screen: it is attached to a BookingDetailMvpView and
 * exposes the booking as ready-to-show strings, flags and tracking hooks that
 * BookingDetailFragment reads while binding.
 */
package com.lornenia.android.view.fragments.bookingdetail;

import android.content.Context;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.view.mvp.MvpPresenter;

public interface BookingDetailView extends MvpPresenter<BookingDetailMvpView> {

    void setBooking(Booking booking);

    Booking getBooking();

    String getHotelName();

    String getHotelAddress();

    float getRating();

    HotelListItem getHotelItem();

    String getNumber();

    String getStatus();

    String getRoomName();

    String getOccupancy(Context context);

    String getPrice(Context context);

    /**
     * BookingDetailFragment hides the meals row when this returns null.
     */
    String getMeals(Context context);

    String getDate();

    String getCheckinDate();

    String getCheckoutDate();

    boolean canCancel();

    boolean isCurrentUserGuest();

    boolean isBookedByCurrentUser();

    String getBookedByUserName();

    /**
     * BookingDetailFragment calls isEmpty on this result for non-guest users, so it must not
     * return null there.
     */
    String getBookedByUserEmail();

    String getBookedForName();

    String getBookedForEmail();

    String getGuestName();

    String getGuestEmail();

    void onMapOpened();

    void onContactSelected();

    void trackScreen();

}
