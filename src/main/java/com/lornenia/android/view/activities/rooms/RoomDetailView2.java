/*
 * Declares what the room detail screen and its rate adapter need from their presenter: read access
 * to room, hotel, rates and search data, plus actions to start or cancel a booking and to report
 * view time. RoomDetailPresenter implements it, and the members injector places it on the
 * activity.
 */
package com.lornenia.android.view.activities.rooms;

import android.support.annotation.NonNull;

import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomAmenities;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface RoomDetailView2 extends MvpPresenter<RoomDetailView> {
  @NonNull String getRoomName();

  @NonNull List<String> getRoomImages();

  @NonNull String getRoomDescription();

  @NonNull List<RoomAmenities> getRoomAmenities();

  @NonNull List<RoomRate> getRoomRates();

  @NonNull HotelListItem getHotel();

  @NonNull Room getRoom();

  @NonNull SearchModel getSearchModel();

  /**
   * The implementation returns true only when the rate object, search model, hotel and room are
   * all set.
   */
  boolean isDataReady();

  void cancelBookingRequest();

  /**
   * Shows progress, then opens the checkout summary on success or shows an error with retry on
   * failure.
   */
  void startBooking(@NonNull CheckoutHotelRoomRate checkoutHotelRoomRate);

  /**
   * The implementation treats this value as a start timestamp in milliseconds, not as an elapsed
   * time.
   */
  void trackViewDuration(long duration);
}
