/*
 * Answers the booking details queries from the CheckoutData held by BaseHotelBookingPresenter.
 * Each getter walks a chain of getters from the selected room rate, and catching
 * NullPointerException turns any missing link into a fallback value: an empty list, -1, null or
 * false. The refund and occupancy getters also choose between the room rate's values and the
 * hotel's or room's values.
 */
package com.lornenia.android.view.fragments.bookingdetails;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesChildrenEntity;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;
import com.lornenia.android.data.model.pojos.hotels.rooms.RateCommoditiesEntity;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.hotelbooking.presenter.BaseHotelBookingPresenter;

import java.util.ArrayList;
import java.util.List;

public class BookingDetailsPresenterImpl
        extends BaseHotelBookingPresenter<BookingDetailsView>
        implements BookingDetailsPresenter {

    public BookingDetailsPresenterImpl(PreferencesManager repository,
                                       RequestExecutor requestExecutor,
                                       EventTracker eventTracker,
                                       AnalyticsTracker analyticsTracker,
                                       CheckoutData bookingSelection) {
        // The superclass takes the selection first, so the arguments are reordered compared with
        // this constructor.
        super(bookingSelection, repository, requestExecutor, eventTracker, analyticsTracker);
    }

    public List<RateCommoditiesEntity> getRoomCommodities() {

        List<RateCommoditiesEntity> commodityList;
        try {
            commodityList = bookingSelection.getCheckoutRoomRate().getRoomRate().getCommodities();
        } catch (NullPointerException e) {
            // Any null link in the chain yields an empty list instead of null.
            commodityList = new ArrayList<>();
        }

        return commodityList;
    }

    public int getMaxOccupancy() {

        // -1 marks an unknown value. The room rate's occupancy wins whenever it is positive, and
        // the room's maximum is the fallback. For example, a rate value of 0 and a room value of 3
        // return 3, while both at 0 or missing return -1.
        int maxRoomOccupancy = -1;
        int searchMaxOccupancy = -1;
        try {
            maxRoomOccupancy = bookingSelection.getCheckoutRoomRate().getRoomRate().getRoomOccupancy();
        } catch (NullPointerException ignored) {
        }
        try {
            searchMaxOccupancy = bookingSelection.getCheckoutRoomRate().getRoom().getMaxOccupancy();
        } catch (NullPointerException ignored) {
        }

        if (maxRoomOccupancy > 0) {
            return maxRoomOccupancy;
        }

        if (searchMaxOccupancy > 0) {
            return searchMaxOccupancy;
        }
        return -1;
    }

    public HotelRefundRules getRefundRules() {

        HotelRefundRules refundRules = null;
        try {
            refundRules = bookingSelection.getCheckoutRoomRate().getRoomRate().getRefundRules();
        } catch (NullPointerException ignored) {
        }

        // Hotel-level rules replace the rate's rules only when the rate has none or is
        // non-refundable, and only if the hotel's rules are non-null. For example, non-refundable
        // rate rules with no hotel rules are returned unchanged.
        if (refundRules == null || refundRules.isNonRefundable()) {
            try {
                HotelRefundRules hotelRefundRules = bookingSelection.getCheckoutRoomRate().getHotel().getRefundRules();
                if (hotelRefundRules != null) {
                    refundRules = hotelRefundRules;
                }
            } catch (NullPointerException ignored) {
            }
        }

        return refundRules;
    }

    @Override
    public boolean hasHotelPolicies() {
        boolean hasPolicies = false;
        try {
            // True only when every link in the chain is present and the policies object is
            // non-null.
            hasPolicies = bookingSelection.getCheckoutRoomRate().getHotel().getHotelPolicies() != null;
        } catch (NullPointerException ignored) {
        }

        return hasPolicies;
    }

    public PoliciesChildrenEntity getChildrenPolicy() {

        PoliciesChildrenEntity childrenPolicy = null;
        try {
            // Returns null when any link, including the policies object, is missing, and the
            // fragment then hides the children row.
            childrenPolicy = bookingSelection.getCheckoutRoomRate().getHotel().getHotelPolicies().getChildren();
        } catch (NullPointerException ignored) {
        }

        return childrenPolicy;
    }

    @Override
    public void openMap() {
        // Only records the analytics event; the fragment handles the navigation itself.
        analyticsTracker.trackSpecialEvent();
    }
}
