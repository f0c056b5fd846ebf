/*
 * Holds the guest-details form state for a hotel booking and turns it into a booking request. The
 * constructor seeds its fields from the inherited bookingSelection and falls back to repository
 * values for phone and country codes; address, country, province and the bed-type and smoking
 * choices are loaded only when isSupplierExpedia holds. The view reads these fields back and
 * changes some of them through setters. A submit call writes the entered values into
 * bookingSelection, packs the booking details and payment code into a Bundle and runs the single
 * OrderSummaryTask. Results return through an order callback and an offline listener that update
 * the attached view.
 */
package com.lornenia.android.view.fragments.bookingdetails2;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.OrderSummaryTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.model.pojos.booking.GuestInfo;
import com.lornenia.android.data.model.pojos.booking.VoucherUserPhone;
import com.lornenia.android.data.model.pojos.order.BookingOption;
import com.lornenia.android.data.model.pojos.order.ExpediaBookingOption;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.UserAddress;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.hotelbooking.presenter.BaseHotelBookingPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingDetailsPresenterImpl extends BaseHotelBookingPresenter<BookingDetailsView> implements
        BookingDetailsPresenter {

    /**
     * Form values shown and edited by the view. Each starts null and is filled only by a matching
     * loader or setter, so a getter returns null when nothing supplied a value.
     */
    private String firstName;
    private String lastName;
    private String bookerPhone;
    private String email;
    private String phoneNumber;
    private String phoneCountryDigits;
    private String countryIsoCode;
    private String address;
    private String zipCode;
    private String city;
    private String country;
    private String province;
    private ExpediaBookingOption bedTypeOption;
    private ExpediaBookingOption smokingOption;
    private boolean useVoucher;
    private List<GuestInfo> guests;
    /**
     * Created once and reused by both submit paths; release cancels it.
     */
    private final OrderSummaryTask bookingRequest;

    public BookingDetailsPresenterImpl(PreferencesManager session, RequestExecutor requestExecutor,
                                       EventTracker eventTracker, AnalyticsTracker analyticsTracker,
                                       CheckoutData checkoutData) {
        // The base constructor must run first, because every loader below reads the inherited
        // bookingSelection or repository.
        super(checkoutData, session, requestExecutor, eventTracker, analyticsTracker);
        // When isSupplierExpedia is false, address, country, province and both option fields stay
        // null, so isUnitedStates and requiresProvince return false.
        if (isSupplierExpedia()) {
            loadAddress();
            loadZipCode();
            loadCity();
            loadCountry();
            loadProvince();
            loadBedTypeOption();
            loadSmokingOption();
            loadUseVoucher();
        }
        loadFirstName();
        loadEmail();
        loadCountryIsoCode();
        loadPhoneDigits();
        loadPhoneNumber();
        loadGuests();
        bookingRequest = new OrderSummaryTask();
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getBookerPhone() {
        return bookerPhone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    @Override
    public void setCountryIsoCode(String iso) {
        countryIsoCode = iso;
    }

    @Override
    public void setPhoneCountryDigits(String phoneCountryDigits) {
        this.phoneCountryDigits = phoneCountryDigits;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getZipCode() {
        return zipCode;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public ExpediaBookingOption getBedTypeOption() {
        return bedTypeOption;
    }

    @Override
    public void setBedTypeOption(ExpediaBookingOption bedTypeOption) {
        this.bedTypeOption = bedTypeOption;
    }

    @Override
    public ExpediaBookingOption getSmokingOption() {
        return smokingOption;
    }

    @Override
    public void setSmokingOption(ExpediaBookingOption smokingOption) {
        this.smokingOption = smokingOption;
    }

    @Override
    public void release() {
        if (bookingRequest != null) {
            bookingRequest.cancel();
        }
    }

    @Override
    public void showFieldErrors() {
        // Reads back the error saved by setError. Each error detail becomes one showConfirmation
        // call, with its location as the field and its message as the text. A null error, API
        // error or error list shows nothing.
        ApiException error = bookingSelection.getPrePaymentOption();
        if (error != null && error.getApiError() != null && error.getApiError().getErrors() != null) {
            for (ApiError.ErrorDetail errorDetail : error.getApiError().getErrors()) {
                getView2().showConfirmation(errorDetail.getLocation(), errorDetail.getMessage());
            }
        }
    }

    @Override
    public boolean isUnitedStates() {
        // A null country throws inside the try and is caught, leaving false. Case is ignored, so
        // "us" gives true.
        boolean result = false;
        try {
            result = country.equalsIgnoreCase("US");
        } catch (NullPointerException ex) {
            // country not loaded yet
        }
        return result;
    }

    @Override
    public boolean requiresProvince() {
        // Only the codes US, AU and CA need a province, compared without regard to case: "ca"
        // gives true, "GB" gives false, and a null country lands in the catch and gives false.
        boolean result = false;
        try {
            if (country.equalsIgnoreCase("US") || country.equalsIgnoreCase("AU") || country.equalsIgnoreCase("CA")) {
                result = true;
            }
        } catch (NullPointerException ex) {
            // country not loaded yet
        }
        return result;
    }

    @Override
    public Map<String, String> getBedTypeOptions() {
        // Returns the value map of the first booking option whose key is "expedia.bed_type", in
        // any case, or null when none matches. A null anywhere along the chain, including an
        // option's key, raises a NullPointerException that is caught, which also gives null.
        Map<String, String> bedTypesOptions = null;
        try {
            for (BookingOption bo : bookingSelection.getOrderSummary().getPriceDetails().getBookingOptions()) {
                if (bo.getKey().equalsIgnoreCase("expedia.bed_type")) {
                    bedTypesOptions = bo.getValues();
                    break;
                }
            }
        } catch (NullPointerException ex) {
            // booking details not loaded yet
        }
        return bedTypesOptions;
    }

    @Override
    public Map<String, String> getSmokingOptions() {
        // Same search as getBedTypeOptions, using the key "expedia.smoking_preferences"; no match
        // or a missing link gives null.
        Map<String, String> smokingOption = null;
        try {
            for (BookingOption bo : bookingSelection.getOrderSummary().getPriceDetails().getBookingOptions()) {
                if (bo.getKey().equalsIgnoreCase("expedia.smoking_preferences")) {
                    smokingOption = bo.getValues();
                    break;
                }
            }
        } catch (NullPointerException ex) {
            // booking details not loaded yet
        }
        return smokingOption;
    }

    @Override
    public void submitBooking(String name, String email, String phone, String address, String zipCode, String city) {
        // Fills phoneCountryDigits only if it is still empty, so digits set through
        // setPhoneCountryDigits are kept and used in the contact phone below.
        loadPhoneDigits();

        // isCountryChanged is true only when the whole order-summary chain resolved, so these
        // setters cannot meet a null. A new country resets the payment choice: the used payment
        // code becomes an empty string, which the Bundle below then carries, and the payment
        // option is cleared.
        if (isCountryChanged()) {
            bookingSelection.getOrderSummary().getBookingDetails().setCountryCode(countryIsoCode);
            bookingSelection.getOrderSummary().getPriceDetails().setUsedPaymentCode("");
            bookingSelection.setPaymentOption((PaymentOptionMethod) null);
        }

        // The single guest's first and last name are read back from an AppUser given the full
        // entered name.
        AppUser user = new AppUser();
        user.setName(name);

        List<GuestInfo> guests = new ArrayList<>();
        guests.add(new GuestInfo(user.getFirstName(), user.getLastName(), email));

        bookingSelection.setFullName(name);
        bookingSelection.setEmail(email);
        // The phone key joins the country digits and the ISO code with an underscore: digits "44"
        // and code "GB" give "44_GB".
        bookingSelection.setContactPhone(new UserPhone(phoneCountryDigits + "_" + countryIsoCode, phone));
        // The province is sent only when requiresProvince holds; for any other country null is
        // sent instead of the stored province.
        bookingSelection.setAddress(new UserAddress(country, address, city, requiresProvince() ? province : null, zipCode));

        // Always two entries, bed type first and smoking second, and either may be null.
        List<ExpediaBookingOption> expediaOptions = new ArrayList<>();
        expediaOptions.add(bedTypeOption);
        expediaOptions.add(smokingOption);
        bookingSelection.setExpediaOptions(expediaOptions);

        bookingSelection.setGuests(guests);

        // Built after the country check, so it carries any updated country code and the cleared
        // payment code.
        Bundle bundle = new Bundle();
        bundle.putParcelable("booking_request_info",
                bookingSelection.getOrderSummary().getBookingDetails());
        bundle.putString("booking_payment_method",
                bookingSelection.getOrderSummary().getPriceDetails().getUsedPaymentCode());

        // Allows at most one retry. The inherited preferences object then runs the task with the
        // order callback and the offline listener.
        bookingRequest.setArguments(bundle).setMaxRetries(1);
        // launch booking request
        preferences.execute(bookingRequest, createOrderCallback(), createBookingCallback());
    }

    @Override
    public void submitBookingWithVoucher(String name, String email, String phone, boolean voucher) {
        // Unlike submitBooking, this path does not refresh phoneCountryDigits first, and it leaves
        // the address and Expedia options untouched.
        if (isCountryChanged()) {
            bookingSelection.getOrderSummary().getBookingDetails().setCountryCode(countryIsoCode);
            bookingSelection.getOrderSummary().getPriceDetails().setUsedPaymentCode("");
            bookingSelection.setPaymentOption((PaymentOptionMethod) null);
        }

        AppUser user = new AppUser();
        user.setName(name);

        List<GuestInfo> guests = new ArrayList<>();
        guests.add(new GuestInfo(user.getFirstName(), user.getLastName(), email));

        bookingSelection.setFullName(name);
        bookingSelection.setEmail(email);
        bookingSelection.setContactPhone(new UserPhone(phoneCountryDigits + "_" + countryIsoCode, phone));
        bookingSelection.setGuests(guests);

        Bundle bundle = new Bundle();
        bundle.putParcelable("booking_request_info",
                bookingSelection.getOrderSummary().getBookingDetails());
        bundle.putString("booking_payment_method",
                bookingSelection.getOrderSummary().getPriceDetails().getUsedPaymentCode());

        // Voucher data is added only when isBookingComplete holds and the caller asked for a
        // voucher. The voucher phone joins the country digits and the stored contact number with
        // no separator, tagged "E164": digits "1" and number "5550100" give "15550100". The Bundle
        // is the same object created above, so values put here still reach the task.
        if (isBookingComplete() && voucher) {
            bookingSelection.setSecondaryEmail(email);
            VoucherUserPhone voucherPhone = new VoucherUserPhone(
                    phoneCountryDigits + bookingSelection.getContactPhone().getNumber(),
                    "E164");
            bookingSelection.setVoucherPhone(voucherPhone);
            bundle.putString("booking_voucher_email", bookingSelection.getSecondaryEmail());
            bundle.putString("booking_voucher_code", bookingSelection.getPromoCode());
            bundle.putParcelable("booking_voucher_phone", bookingSelection.getVoucherPhone());
        } else {
            // clear voucher fields when no voucher is requested
            bookingSelection.setPromoCode(null);
            bookingSelection.setSecondaryEmail(null);
            bookingSelection.setVoucherPhone((VoucherUserPhone) null);
            bookingSelection.setNotes(null);
        }
        bookingRequest.setArguments(bundle).setMaxRetries(1);
        // launch booking request
        preferences.execute(bookingRequest, createOrderCallback(), createBookingCallback());
    }

    @Override
    public void setError(ApiException error) {
        // Saved on bookingSelection rather than in this presenter; showFieldErrors reads it from
        // there.
        bookingSelection.setPrePaymentOption(error);
    }

    /**
     * A fresh callback is made for each submit. Both branches check getView2, since no view may be
     * attached when the result arrives.
     */
    ResultCallback<OrderSummary> createOrderCallback() {
        return new ResultCallback<OrderSummary>() {

            @Override
            public void onSuccess(OrderSummary result) {
                // The returned summary replaces the stored one, so later reads such as
                // isCountryChanged and the option maps see the new data.
                bookingSelection.setOrderSummary(result);
                if (getView2() != null) {
                    getView2().showLoading();
                }
            }

            @Override
            public void onError(ApiException error) {
                if (getView2() != null) {
                    getView2().showError(error);
                }
            }
        };
    }

    /**
     * Reacts only to the offline case, hiding the loading state when a view is attached.
     */
    OfflineListener createBookingCallback() {
        return new OfflineListener() {

            @Override
            public void onOffline() {
                if (getView2() != null) {
                    getView2().hideLoading();
                }
            }
        };
    }

    /**
     * True only when countryIsoCode differs from the booking details' country code. The comparison
     * is case-sensitive, so "GB" against "gb" counts as a change, and so does a stored null
     * against "GB". A null countryIsoCode or a missing order summary or booking details throws
     * inside the try and yields false.
     */
    private boolean isCountryChanged() {
        boolean result = false;
        try {
            if (!countryIsoCode.equals(bookingSelection.getOrderSummary().getBookingDetails().getCountryCode())) {
                result = true;
            }
        } catch (NullPointerException ex) {
            // country code or order summary not available
        }
        return result;
    }

    /**
     * Copies the whole full name into firstName without splitting it.
     */
    private void loadFirstName() {
        if (bookingSelection.getFullName() != null) {
            firstName = bookingSelection.getFullName();
        }
    }

    /**
     * Prefers the primary email and falls back to the secondary one, treating empty strings like
     * null; if both are missing, email stays unchanged.
     */
    private void loadEmail() {
        if (bookingSelection.getEmail() != null && !bookingSelection.getEmail().isEmpty()) {
            email = bookingSelection.getEmail();
        } else if (bookingSelection.getSecondaryEmail() != null && !bookingSelection.getSecondaryEmail().isEmpty()) {
            email = bookingSelection.getSecondaryEmail();
        }
    }

    private void loadPhoneNumber() {
        if (bookingSelection.getContactPhone() != null && bookingSelection.getContactPhone().getNumber() != null) {
            phoneNumber = bookingSelection.getContactPhone().getNumber();
        }
    }

    /**
     * Runs at construction and again on each submitBooking, but fills only an empty value: first
     * from the contact phone's digits, otherwise from repository.resolvePhoneAreaCode.
     */
    private void loadPhoneDigits() {
        if (phoneCountryDigits == null || phoneCountryDigits.isEmpty()) {
            if (bookingSelection.getContactPhone() != null && bookingSelection.getContactPhone().getCountryPhoneDigits() != null) {
                phoneCountryDigits = bookingSelection.getContactPhone().getCountryPhoneDigits();
            } else {
                phoneCountryDigits = repository.resolvePhoneAreaCode();
            }
        }
    }

    /**
     * Unlike loadPhoneDigits, this always overwrites, using the contact phone's ISO code when
     * present and repository.getPhoneAreaCode otherwise.
     */
    private void loadCountryIsoCode() {
        if (bookingSelection.getContactPhone() != null && bookingSelection.getContactPhone().getCountryIsoCode() != null) {
            countryIsoCode = bookingSelection.getContactPhone().getCountryIsoCode();
        } else {
            countryIsoCode = repository.getPhoneAreaCode();
        }
    }

    private void loadAddress() {
        if (bookingSelection.getAddress() != null && bookingSelection.getAddress().getAddress() != null) {
            address = bookingSelection.getAddress().getAddress();
        }
    }

    private void loadZipCode() {
        if (bookingSelection.getAddress() != null && bookingSelection.getAddress().getZipCode() != null) {
            zipCode = bookingSelection.getAddress().getZipCode();
        }
    }

    private void loadCity() {
        if (bookingSelection.getAddress() != null && bookingSelection.getAddress().getCity() != null) {
            city = bookingSelection.getAddress().getCity();
        }
    }

    /**
     * Falls back to repository.getPhoneAreaCode, the same source the ISO-code fallback uses, but
     * only when the repository has a user; otherwise country stays null.
     */
    private void loadCountry() {
        if (bookingSelection.getAddress() != null && bookingSelection.getAddress().getCountryCode() != null) {
            country = bookingSelection.getAddress().getCountryCode();
        } else if (repository.getUser() != null) {
            country = repository.getPhoneAreaCode();
        }
    }

    private void loadProvince() {
        if (bookingSelection.getAddress() != null && bookingSelection.getAddress().getProvince() != null) {
            province = bookingSelection.getAddress().getProvince();
        }
    }

    /**
     * With no saved Expedia options, a bed type is preselected only when exactly one is offered: a
     * map whose single key is "K1" yields option ("BED_TYPES", "K1"). Otherwise the saved option
     * keyed "BED_TYPES", in any case, is reused, and if several match the last one wins because
     * the loop never breaks.
     */
    private void loadBedTypeOption() {
        Map<String, String> bedTypesOptions = getBedTypeOptions();

        if (bookingSelection == null || bookingSelection.getExpediaOptions() == null || bookingSelection.getExpediaOptions().isEmpty()) {
            if (bedTypesOptions != null && bedTypesOptions.size() == 1) {
                String bedTypesKey = new ArrayList<>(bedTypesOptions.keySet()).get(0);
                bedTypeOption = new ExpediaBookingOption("BED_TYPES", bedTypesKey);
            }
        } else {
            for (ExpediaBookingOption eo : bookingSelection.getExpediaOptions()) {
                if (eo.getKey().equalsIgnoreCase("BED_TYPES")) {
                    bedTypeOption = eo;
                }
            }
        }
    }

    /**
     * Same two-way choice as loadBedTypeOption, using the smoking map and the saved option keyed
     * "SMOKING_PREFERENCE".
     */
    private void loadSmokingOption() {
        Map<String, String> smokingOptions = getSmokingOptions();

        if (bookingSelection == null || bookingSelection.getExpediaOptions() == null || bookingSelection.getExpediaOptions().isEmpty()) {
            if (smokingOptions != null && smokingOptions.size() == 1) {
                String smokeKey = new ArrayList<>(smokingOptions.keySet()).get(0);
                smokingOption = new ExpediaBookingOption("SMOKING_PREFERENCE", smokeKey);
            }
        } else {
            for (ExpediaBookingOption eo : bookingSelection.getExpediaOptions()) {
                if (eo.getKey().equalsIgnoreCase("SMOKING_PREFERENCE")) {
                    smokingOption = eo;
                }
            }
        }
    }

    private void loadUseVoucher() {
        useVoucher = bookingSelection.isFlagged();
    }

    /**
     * Keeps bookingSelection's own list reference; a null list leaves guests null.
     */
    private void loadGuests() {
        if (bookingSelection.getGuests() != null) {
            guests = bookingSelection.getGuests();
        }
    }
}
