/*
 * Presenter for a hotel room detail screen, holding the search, the chosen hotel and room rate,
 * and the hotel and room taken from that rate. The view reads room name, images, description,
 * active amenities and rates through getters that fall back to empty values. startBooking sends an
 * order summary request through the request executor and sends the view to checkout, an error with
 * retry, or an offline snackbar. trackViewDuration reports the visit to both trackers, using
 * null-tolerant helpers that turn missing data into empty strings. Only the search model and the
 * hotel room rate survive state saving; hotel and room are rebuilt from the rate.
 */
package com.lornenia.android.view.activities.rooms;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.OrderSummaryRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.HotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomAmenities;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailPresenter extends BasePresenter<RoomDetailView> implements RoomDetailView2 {
    private final PreferencesManager dataManager;
    private final RequestExecutor checkoutProvider;
    private final EventTracker tracker;
    private final AnalyticsTracker analyticsTracker;

    private SearchModel searchModel;
    /**
     * Holds the most recent order summary request so cancelBookingRequest can reach it; each
     * startBooking call replaces it.
     */
    private OrderSummaryRequest bookingRequest;
    /**
     * Source of both hotel and room, which restoreState takes from it.
     */
    private HotelRoomRate hotelRoomRate;
    private HotelListItem hotel;
    private Room room;

    public RoomDetailPresenter(@NonNull final PreferencesManager dataStore,
                        @NonNull final RequestExecutor checkoutHotelRoomRateProvider,
                        @NonNull final EventTracker eventTrackerProvider,
                        @NonNull final AnalyticsTracker analyticsTrackerProvider) {
        this.dataManager = dataStore;
        this.checkoutProvider = checkoutHotelRoomRateProvider;
        this.tracker = eventTrackerProvider;
        this.analyticsTracker = analyticsTrackerProvider;
    }

    /**
     * Each tracking helper here returns "" instead of null when data is absent, so the string
     * concatenation and tracker arguments in trackViewDuration stay valid.
     */
    private String getHotelName() {
        if (hotel != null && !hotel.getName().isEmpty()) {
            return hotel.getName();
        } else {
            return "";
        }
    }

    private String getHotelId() {
        if (hotel != null && !hotel.getId().isEmpty()) {
            return String.valueOf(hotel.getId());
        } else {
            return "";
        }
    }

    private String getRoomId() {
        if (room != null && !room.getRoomId().isEmpty()) {
            return String.valueOf(room.getRoomId());
        } else {
            return "";
        }
    }

    /**
     * Zero or negative star counts are reported as "" rather than "0".
     */
    private String getHotelStars() {
        if (hotel != null && hotel.getStars() > 0) {
            return String.valueOf(hotel.getStars());
        } else {
            return "";
        }
    }

    /**
     * Prefers the currency of the current search and falls back to the stored preference's code,
     * so tracking still carries a currency before a search model is restored.
     */
    private String getCurrencyCode() {
        if (searchModel != null && !searchModel.getCurrency().isEmpty()) {
            return searchModel.getCurrency();
        } else if (dataManager != null) {
            return dataManager.getCurrency().getCode();
        } else {
            return "";
        }
    }

    /**
     * The region id takes priority; the address city is used only when the location has no region,
     * e.g. a hotel with a location but no region gives its address city.
     */
    private String getHotelCity() {
        if (hotel != null && hotel.getLocation() != null && hotel.getLocation().getHotelRegion() != null) {
            return hotel.getLocation().getHotelRegion().getId();
        } else if (hotel != null && hotel.getLocation() != null && hotel.getLocation().getAddressComponents() != null
                && hotel.getLocation().getAddressComponents().getAddressCity() != null) {
            return hotel.getLocation().getAddressComponents().getAddressCity();
        } else {
            return "";
        }
    }

    @Override
    public void saveState(@NonNull final Bundle outState) {
        // Only two objects are written; room and hotel are rebuilt from the rate on restore.
        super.saveState(outState);
        outState.putParcelable("search_model", searchModel);
        outState.putParcelable("hotel_room_rate_object", hotelRoomRate);
    }

    @Override
    public void restoreState(@Nullable final Bundle savedState) {
        super.restoreState(savedState);
        // Both keys must be present, otherwise every field keeps its current value.
        if (savedState != null && savedState.containsKey("search_model") && savedState.containsKey("hotel_room_rate_object")) {
            searchModel = savedState.getParcelable("search_model");
            hotelRoomRate = savedState.getParcelable("hotel_room_rate_object");
            room = hotelRoomRate != null ? hotelRoomRate.getRoom() : null;
            hotel = hotelRoomRate != null ? hotelRoomRate.getHotel() : null;
        }
    }

    @NonNull
    @Override
    public String getRoomName() {
        if (room != null && !room.getName().isEmpty()) {
            return room.getName();
        } else {
            return "";
        }
    }

    @Override
    public List<RoomRate> getRoomRates() {
        // Returns a fresh empty list when the rate or its list is missing or empty, so callers
        // never see null here.
        return hotelRoomRate != null && hotelRoomRate.getRoomRate() != null
                && !hotelRoomRate.getRoomRate().isEmpty()
                ? hotelRoomRate.getRoomRate() : new ArrayList<>();
    }

    @Override
    public @NonNull
    HotelListItem getHotel() {
        return hotel != null ? hotel : null;
    }

    @Override
    public @NonNull
    Room getRoom() {
        return room != null ? room : null;
    }

    @NonNull
    @Override
    public List<String> getRoomImages() {
        return room.getRoomImages(false);
    }

    @NonNull
    @Override
    public String getRoomDescription() {
        try {
            // A null room raises NullPointerException here, which is turned into an empty
            // description.
            return room.getDescription();
        } catch (NullPointerException e) {
            return "";
        }
    }

    @NonNull
    @Override
    public List<RoomAmenities> getRoomAmenities() {
        final List<RoomAmenities> activeRoomAmenities = new ArrayList<>();
        try {
            // Keeps only active amenities; if the room or its list is null, the caught exception
            // leaves the list empty, and a null element stops the loop, keeping those added so
            // far.
            for (final RoomAmenities r : room.getRoomAmenities()) {
                if (r.isActive()) {
                    activeRoomAmenities.add(r);
                }
            }
        } catch (NullPointerException e) {
            // Ignore
        }
        return activeRoomAmenities;
    }

    @NonNull
    @Override
    public SearchModel getSearchModel() {
        return searchModel;
    }

    @Override
    public boolean isDataReady() {
        // True only once all four fields are set, which restoreState does only when the saved rate
        // holds both a room and a hotel.
        return hotelRoomRate != null && searchModel != null && hotel != null && room != null;
    }

    @Override
    public void cancelBookingRequest() {
        // Calling this before any booking started is a no-op.
        if (bookingRequest != null) {
            bookingRequest.cancel();
        }
    }

    @Override
    public void startBooking(@NonNull final CheckoutHotelRoomRate checkoutRate) {
        // Dates, guest and room counts and currency come from the search model, while hotel, room,
        // rate id and supplier come from the chosen checkout rate; the fixed "" fills one slot of
        // the request info.
        final BookingRequestInfo bookingRequestInfo = new BookingRequestInfo(searchModel.getCheckin(), searchModel.getCheckout(), searchModel.getNrAdults(), searchModel.getNrRooms(),
                checkoutRate.getHotel().getId(), checkoutRate.getRoom().getRoomId(), String.valueOf(checkoutRate.getRoomRate().getRateId()),
                checkoutRate.getHotel().getSupplier(), searchModel.getCurrency(), "", dataManager.getPhoneAreaCode());

        final Bundle args = new Bundle();
        args.putParcelable("booking_request_info", bookingRequestInfo);
        // A new request is built on every attempt, including retries, so cancel only reaches the
        // latest one.
        bookingRequest = new OrderSummaryRequest();
        bookingRequest.setArguments(args);
        getView2().showProgress();

        checkoutProvider.execute(bookingRequest, new ResultCallback<OrderSummary>() {
            @Override
            public void onSuccess(OrderSummary summary) {
                // Any IllegalStateException from the view calls is swallowed, so a response
                // arriving in that state ends quietly.
                try {
                    getView2().hideProgress();
                    getView2().openCheckoutSummary(summary, checkoutRate);
                } catch (@NonNull IllegalStateException ei) {
                    // ignored
                }
            }

            @Override
            public void onError(ApiException exception) {
                try {
                    getView2().hideProgress();
                    getView2().showErrorWithRetry(exception, checkoutRate);
                } catch (@NonNull IllegalStateException ei) {
                    // ignored
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // Unlike the success and error callbacks, this path has no IllegalStateException
                // guard.
                getView2().hideProgress();
                getView2().showSnackbar(R.string.error_no_network_connection,
                        R.string.error_action_retry,
                        new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                // Retry reuses the same checkout rate, repeating the whole request
                                // set-up.
                                startBooking(checkoutRate);
                            }
                        });
            }
        });

    }

    public void trackViewDuration(long viewTime) {
        // viewTime is a start timestamp in milliseconds, so the duration is now minus it; e.g. a
        // start of 1000 and a current time of 4500 report 3500 ms.
        tracker.trackRoomDetails(PageName.ROOM_DETAILS.getPath() + getHotelName() + "/" + getRoomName(),
                PageName.ROOM_DETAILS, System.currentTimeMillis() - viewTime,
                getHotelName(), getHotelId(), getHotelStars(), getRoomName(), "", "", getCurrencyCode());

        tracker.trackAdjustViewRoomFb(getHotelId(), getHotelCity(), getRoomId(), getRoomName(), "", "", false);

        tracker.trackAdjustViewRoomRt(getHotelId(), getHotelCity(), getRoomId(), getRoomName(), "", "", false);
        // An empty room id is sent as -1; otherwise the id string is parsed as an integer.
        analyticsTracker.trackRoomView(getRoomName(), getRoomId().isEmpty() ? -1 : Integer.valueOf(getRoomId()));
        analyticsTracker.trackViewState("ROOMDETAILS");
    }

}
