/*
 * Presents one Booking to the booking detail screen. It keeps the booking across saveState and
 * restoreState and turns the booking's nested item, hotel, room, rate, price and people into
 * display strings, numbers and flags. Most getters walk a chain of getters inside a try and return
 * a default of "", 0 or false when a link is null, so the screen can ask before a booking is set.
 * findRoom and findRate locate the booked room and rate in the hotel's room list, and they feed
 * the room name, meals, hotel item and tracking. The signed-in user from PreferencesManager is
 * compared with the booking's people by email, and the two trackers receive contact, map and
 * screen-view events.
 */
package com.lornenia.android.view.fragments.bookingdetail;

import android.content.Context;
import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.RateCommoditiesEntity;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.view.components.formatters.PriceFormatter;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookingDetailPresenterImpl extends BasePresenter<BookingDetailMvpView> implements BookingDetailView {

    /**
     * Read only through getUser and getDomainProfile, for the signed-in user's details and the
     * country sent with the contact event.
     */
    private final PreferencesManager dataManager;

    private final EventTracker bookingTracker;
    private final AnalyticsTracker screenTracker;

    /**
     * The only mutable state: set by setBooking or restoreState and read by every getter; it stays
     * null until one of them runs.
     */
    private Booking booking;

    public BookingDetailPresenterImpl(
            PreferencesManager dataManager,
            EventTracker bookingTracker,
            AnalyticsTracker screenTracker
    ) {

        this.dataManager = dataManager;
        this.bookingTracker = bookingTracker;
        this.screenTracker = screenTracker;

    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);

        // The key check keeps a booking already set by setBooking when the bundle holds none.
        if(savedState != null && savedState.containsKey("user_update")) {
            booking = savedState.getParcelable("user_update");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // Written even when booking is null, so restoring this bundle later finds the key and sets
        // the field back to null.
        outState.putParcelable("user_update", booking);
    }

    @Override
    public Booking getBooking() {
        return booking;
    }

    @Override
    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    @Override
    public String getNumber() {
        // Pattern shared by the getters below: a NullPointerException from any missing link
        // returns the preset default, while a null returned by the last getter itself is passed
        // through unchanged.
        String number = "";
        try {
            return booking.getHash();
        } catch (NullPointerException e) {
        }
        return number;
    }

    @Override
    public String getHotelName() {
        String name = "";
        try {
            return booking.getItem().getHotel().getName();
        } catch (NullPointerException e) {
        }
        return name;
    }

    @Override
    public String getHotelAddress() {
        String address = "";
        try {
            return booking.getItem().getHotel().getLocation().getFullAddress();
        } catch (NullPointerException e) {
        }
        return address;
    }

    @Override
    public float getRating() {
        // A missing booking, item or hotel gives a rating of 0.
        float stars = 0;
        try {
            return booking.getItem().getHotel().getStars();
        } catch (NullPointerException e) {
        }
        return stars;
    }

    @Override
    public boolean canCancel() {
        // A missing booking reports that it cannot be cancelled.
        boolean cancellable = false;
        try {
            return booking.isCancellable();
        } catch (NullPointerException e) {
        }
        return cancellable;
    }

    @Override
    public String getStatus() {
        String status = "";
        try {
            return booking.getStatusForUser();
        } catch (NullPointerException e) {
        }
        return status;
    }

    @Override
    public String getRoomName() {
        String name = "";
        try {
            // findRoom returns null when no room matches, so calling getName throws, and the
            // result is "".
            return findRoom().getName();
        } catch (NullPointerException e) {
        }
        return name;
    }

    @Override
    public String getDate() {
        String date = "";
        try {
            return booking.getBookingTime();
        } catch (NullPointerException e) {
        }
        return date;
    }

    @Override
    public String getCheckinDate() {
        String date = "";
        try {
            return booking.getCheckIn();
        } catch (NullPointerException e) {
        }
        return date;
    }

    @Override
    public String getCheckoutDate() {
        String date = "";
        try {
            return booking.getCheckOut();
        } catch (NullPointerException e) {
        }
        return date;
    }

    @Override
    public String getMeals(Context context) {
        // Comma-separated labels of the active commodities of the booked rate
        try {
            String rooms = "";
            // With no booked rate, findRate returns null and the loop throws, so this method
            // returns null instead of an empty string.
            RoomRate rate = findRate();
            boolean commodityAdded = false;
            for (int j = 0; j < rate.getCommodities().size(); j++) {
                RateCommoditiesEntity commodity = rate.getCommodities().get(j);
                if (commodity.isActive()) {
                    // commodityAdded puts a separator only after an earlier active label, e.g.
                    // [Breakfast active, Lunch inactive, Dinner active] gives "Breakfast, Dinner".
                    if (j > 0 && commodityAdded) {
                        rooms += ", ";
                    }
                    rooms += commodity.getLabel();
                    commodityAdded = true;
                }
            }
            // An empty or all-inactive commodity list yields the localized meals-not-included
            // text.
            if (!commodityAdded) {
                rooms = context.getString(R.string.my_bookings_meals_not_included);
            }
            return rooms;
        } catch (NullPointerException e) {
        }
        return null;
    }

    @Override
    public String getOccupancy(Context context) {
        String number = "";
        try {
            Integer count = 0;
            // Rooms are matched here by exact equality with getRoomId, whereas findRoom matches
            // the item's getRoom by suffix.
            String roomId = booking.getItem().getRoomId();
            String rateId = booking.getItem().getRate();
            for (Room room : booking.getItem().getHotel().getRooms()) {
                if (String.valueOf(room.getRoomId()).equals(roomId)) {
                    // The first matching room decides; with no match count stays 0, so the method
                    // returns "".
                    count = room.getRoomRateOccupancy(rateId);
                    break;
                }
            }
            // Falls back to the booked adults when the rate has no occupancy
            if (count < 0) {
                count = booking.getItem().getAdults() != null ? booking.getItem().getAdults() : 0;
            }
            // Zero gives ""; 1 gives "1 " plus the singular suffix and 3 gives "3 " plus the
            // plural suffix. A null occupancy fails to unbox at the check above and also gives "".
            if (count > 0) {
                number = count + " " + (count == 1 ? context.getString(R.string.my_bookings_adult_sufix) : context.getString(R.string.my_bookings_adults_sufix));
            }
            return number;
        } catch (NullPointerException e) {
        }
        return number;
    }

    @Override
    public String getPrice(Context context) {
        String total = "";
        try {
            // With a supplier, the amount is formatted with the precision from the
            // checkout_total_values_precison resource and the supplier; otherwise the two-argument
            // overload is used. A missing price, item or hotel leaves "".
            total = (booking.getItem().getHotel().getSupplier() != null) ?
                    PriceFormatter.formatPrice(booking.getPrice().getAmount(), context.getResources().getInteger(R.integer.checkout_total_values_precison), booking.getPrice().getCurrency(), booking.getItem().getHotel().getSupplier())
                    : PriceFormatter.formatPrice(booking.getPrice().getAmount(), booking.getPrice().getCurrency());

        } catch (NullPointerException npe) {
        }

        return total;
    }

    @Override
    public boolean isCurrentUserGuest() {
        boolean diferent = false;
        try {
            // True only when the signed-in user's email equals the getBookedBy person's email,
            // ignoring case; a missing user, person or email gives false.
            diferent = dataManager.getUser().getUser().getEmail().equalsIgnoreCase(booking.getBookedBy().getEmail());
        } catch (NullPointerException e) {
        }
        return diferent;
    }

    @Override
    public boolean isBookedByCurrentUser() {
        boolean diferent = false;
        try {
            // Same comparison as isCurrentUserGuest, made against getBooker instead of
            // getBookedBy.
            diferent = dataManager.getUser().getUser().getEmail().equalsIgnoreCase(booking.getBooker().getEmail());
        } catch (NullPointerException e) {
        }
        return diferent;
    }

    @Override
    public String getBookedByUserName() {
        String name = "";
        try {
            // Reads the signed-in user from dataManager, not from the booking.
            return dataManager.getUser().getUser().getName();
        } catch (NullPointerException e) {
        }
        return name;
    }

    @Override
    public String getBookedByUserEmail() {
        String email = "";
        try {
            return dataManager.getUser().getUser().getEmail();
        } catch (NullPointerException e) {
        }
        return email;
    }

    @Override
    public String getBookedForName() {
        String name = "";
        try {
            // The booker is the person reported as "booked for"; getBookedBy supplies the guest
            // fields below.
            return booking.getBooker().getFullName();
        } catch (NullPointerException e) {
        }
        return name;
    }

    @Override
    public String getBookedForEmail() {
        String email = "";
        try {
            return booking.getBooker().getEmail();
        } catch (NullPointerException e) {
        }
        return email;
    }

    @Override
    public String getGuestName() {
        String name = "";
        try {
            return booking.getBookedBy().getFullName();
        } catch (NullPointerException e) {
        }
        return name;
    }

    @Override
    public String getGuestEmail() {
        String email = "";
        try {
            return booking.getBookedBy().getEmail();
        } catch (NullPointerException e) {
        }
        return email;
    }

    @Override
    public HotelListItem getHotelItem() {
        // No NullPointerException is caught here, so a booking with an item and hotel must be set
        // before the call.
        HotelListItem hotel = booking.getItem().getHotel();
        // A booking without a price gives the rate a price of "0".
        String totalAmount = (booking.getPrice() != null) ? booking.getPrice().getAmount() : "0";

        Room room = findRoom();
        RoomRate rate = findRate();

        List<RoomRate> rates = new ArrayList<>();

        // Placeholder objects stand in for a room or rate that cannot be found, so the hotel
        // always gets a featured room carrying one rate.
        if (rate == null) {
            rate = new RoomRate();
        }

        // The rate's own price is replaced by the booking's total amount.
        rate.setPrice(totalAmount);

        rates.add(rate);

        if (room == null) {
            room = new Room();
        }

        // The room's rate list is replaced with the single-rate list, so the featured room shows
        // just the booked rate.
        room.setRates(rates);

        // The returned hotel is the booking's own object, modified in place, not a new one.
        hotel.setFeaturedRoom(room);

        return hotel;
    }

    @Override
    public void onContactSelected() {
        try {
            // Any exception, such as a missing domain profile or country, silently skips the
            // event.
            this.bookingTracker.trackCallLornenia(dataManager.getDomainProfile().getCountry().getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onMapOpened() {
        this.screenTracker.trackSpecialEvent();
    }

    @Override
    public void trackScreen() {
        // The region is the hotel region id when present, otherwise the address location; it stays
        // "" if either path breaks.
        String regionID = "";
        try {
            if (booking.getItem().getHotel().getLocation().getHotelRegion() != null) {
                regionID = booking.getItem().getHotel().getLocation().getHotelRegion().getId();
            } else {
                regionID = booking.getItem().getHotel().getLocation().getAddressComponents().getAddressLocation();
            }
        } catch (NullPointerException ne) {
        }
        // Each tracker call has its own try, so a missing field in one does not stop the other;
        // both calls receive identical arguments.
        try {
            // Concatenating with "" turns null values such as missing adults into the text "null"
            // instead of throwing. The last argument is the night count from DateUtils.daysBetween
            // of check-in and check-out.
            this.bookingTracker.trackAdjustViewBookingRt(
                    booking.getItem().getHotel().getId() + "",
                    booking.getItem().getHotel().getLocation().getAddressComponents().getAddressCity(),
                    booking.getItem().getHotel().getLocation().getAddressComponents().getAddressCountry(),
                    regionID,
                    booking.getCheckIn(),
                    booking.getCheckOut(),
                    booking.getItem().getRoomCount() + "",
                    "" + (findRoom() != null ? findRoom().getName() : ""),
                    booking.getItem().getAdults() + "",
                    booking.getPrice().getAmount() + "",
                    booking.getPrice().getCurrency() + "",
                    DateUtils.daysBetween(booking.getCheckIn(), booking.getCheckOut()) + "");
        } catch (NullPointerException ne) {
        }
        try {
            this.bookingTracker.trackAdjustViewBookingFb(
                    booking.getItem().getHotel().getId() + "",
                    booking.getItem().getHotel().getLocation().getAddressComponents().getAddressCity(),
                    booking.getItem().getHotel().getLocation().getAddressComponents().getAddressCountry(),
                    regionID,
                    booking.getCheckIn(),
                    booking.getCheckOut(),
                    booking.getItem().getRoomCount() + "",
                    "" + (findRoom() != null ? findRoom().getName() : ""),
                    booking.getItem().getAdults() + "",
                    booking.getPrice().getAmount() + "",
                    booking.getPrice().getCurrency() + "",
                    DateUtils.daysBetween(booking.getCheckIn(), booking.getCheckOut()) + "");
        } catch (NullPointerException ne) {
        }
    }

    // Hotel room whose id ends the booked room reference
    private Room findRoom() {
        try {
            // The first room for which Booking.endsWithId accepts the room id wins. The result is
            // null when none matches or when the item, hotel or rooms are missing.
            String bookingRoom = booking.getItem().getRoom();
            for (Room room : booking.getItem().getHotel().getRooms()) {
                if (Booking.endsWithId(bookingRoom, room.getRoomId() + "")) {
                    return room;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    // Rate of the booked room whose id ends the booked rate reference
    private RoomRate findRate() {
        try {
            // A null room from findRoom throws on this line and is caught, so a missing room and a
            // missing rate both give null.
            for (RoomRate rate : findRoom().getRates()) {
                if (Booking.endsWithId(booking.getItem().getRate(), rate.getRateId() + "")) {
                    return rate;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

}
