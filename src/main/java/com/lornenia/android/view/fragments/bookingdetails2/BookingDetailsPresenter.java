/*
 * Contract between the guest-details form and its presenter, bound to BookingDetailsView through
 * HotelBookingPresenter. It exposes the current form values, setters for choices made in pickers,
 * and country checks that decide which address fields apply. It also offers two submit paths: one
 * sends the address, the other sends a voucher flag.
 */
package com.lornenia.android.view.fragments.bookingdetails2;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.order.ExpediaBookingOption;
import com.lornenia.android.view.hotelbooking.presenter.HotelBookingPresenter;

import java.util.Map;

public interface BookingDetailsPresenter extends HotelBookingPresenter<BookingDetailsView> {
    /**
     * Stops the booking request that the submit methods start.
     */
    void release();
    String getFirstName();
    String getLastName();
    String getBookerPhone();
    String getEmail();
    String getPhoneNumber();
    String getCountryIsoCode();
    void setCountryIsoCode(String iso);
    void setPhoneCountryDigits(String phoneCountryDigits);
    String getAddress();
    String getCity();
    String getZipCode();
    String getCountry();
    void setCountry(String country);
    String getProvince();
    void setProvince(String province);
    ExpediaBookingOption getBedTypeOption();
    void setBedTypeOption(ExpediaBookingOption bedTypeOption);
    ExpediaBookingOption getSmokingOption();
    void setSmokingOption(ExpediaBookingOption smokingOption);
    boolean isUnitedStates();
    boolean requiresProvince();
    void showFieldErrors();
    Map<String, String> getBedTypeOptions();
    Map<String, String> getSmokingOptions();
    void submitBooking(String name, String email, String phone, String address, String zipCode, String city);
    void submitBookingWithVoucher(String name, String email, String phone, boolean voucher);
    /**
     * Stores an error whose per-field details showFieldErrors reports later.
     */
    void setError(ApiException error);
}
