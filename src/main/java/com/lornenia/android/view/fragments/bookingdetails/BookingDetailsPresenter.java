/*
 * The presenter contract for the booking details screen. It adds to HotelBookingPresenter the
 * room, occupancy, refund and policy queries that BookingDetailsFragment binds.
 */
package com.lornenia.android.view.fragments.bookingdetails;

import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesChildrenEntity;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;
import com.lornenia.android.data.model.pojos.hotels.rooms.RateCommoditiesEntity;
import com.lornenia.android.view.hotelbooking.presenter.HotelBookingPresenter;

import java.util.List;

public interface BookingDetailsPresenter
        extends HotelBookingPresenter<BookingDetailsView> {

    List<RateCommoditiesEntity> getRoomCommodities();
    /**
     * Returns a positive count, or -1 when none is known.
     */
    int getMaxOccupancy();
    HotelRefundRules getRefundRules();
    boolean hasHotelPolicies();
    PoliciesChildrenEntity getChildrenPolicy();
    /**
     * Called by the fragment after it has started the map screen.
     */
    void openMap();
}
