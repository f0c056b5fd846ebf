/*
 * Holds the state of one hotel checkout: the order summary and room rate it started from, the
 * contact, address, guest and payment data the user fills in, and the booking response. Screens
 * write fields through the setters. isValid and isPaymentReady then decide whether the data is
 * complete, and buildBookingRequest turns it into a BookingRequest. Payment option lists and the
 * voucher are read from the order summary's price details. Parceling writes every field except the
 * two ApiException fields and the callback.
 */
package com.lornenia.android.view.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.booking.BookingRecalculate;
import com.lornenia.android.data.model.pojos.booking.BookingRequest;
import com.lornenia.android.data.model.pojos.booking.BookingResponse;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.booking.GuestInfo;
import com.lornenia.android.data.model.pojos.booking.PaymentDetails;
import com.lornenia.android.data.model.pojos.booking.VoucherUserPhone;
import com.lornenia.android.data.model.pojos.hotels.HotelRoomRate;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.ExpediaBookingOption;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.UserAddress;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.view.checkout.booking.model.CheckoutState;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout helper.
 *
 */
public class CheckoutData implements Parcelable {

    private OrderSummary orderSummary;
    /**
     * Final and set only by the constructors; every other field can change after construction.
     */
    private final CheckoutHotelRoomRate checkoutRoomRate;
    private BookingResponse bookingResponse;
    private ApiException prePaymentOption;
    private ApiException postPaymentOption;
    private String firstName;
    private String lastName;
    /**
     * When set, fullName wins over firstName and lastName in buildBookingRequest.
     */
    private String fullName;
    private String email;
    private UserPhone contactPhone;
    private UserAddress address;
    /**
     * Required by isValid only on the isExpedia path.
     */
    private List<ExpediaBookingOption> expediaOptions;
    private boolean flagged;
    /**
     * On the isExpedia path, isValid needs exactly one entry per booked room.
     */
    private List<GuestInfo> guests;
    private PaymentOptionMethod paymentOption;
    private String paymentNonce;
    private String cardToken;
    private CheckoutState callback;
    /**
     * Sent as the promo code in the recalculation part of the booking request; becomes an empty
     * string when null.
     */
    private String promoCode;
    private String secondaryEmail;
    private VoucherUserPhone voucherPhone;
    /**
     * Parceled, but buildBookingRequest does not read it.
     */
    private String notes;

    public CheckoutData(OrderSummary orderSummary, CheckoutHotelRoomRate checkoutRoomRate){
        this.orderSummary = orderSummary;
        this.checkoutRoomRate = checkoutRoomRate;
    }

    public OrderSummary getOrderSummary() {
        return orderSummary;
    }

    public void setOrderSummary(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public CheckoutHotelRoomRate getCheckoutRoomRate() { return checkoutRoomRate; }

    public BookingResponse getBookingResponse() {
        return bookingResponse;
    }

    public void setBookingResponse(BookingResponse bookingResponse) {
        this.bookingResponse = bookingResponse;
    }

    public ApiException getPrePaymentOption() {
        return prePaymentOption;
    }

    public void setPrePaymentOption(ApiException prePaymentOption) {
        this.prePaymentOption = prePaymentOption;
    }

    public ApiException getPostPaymentOption() {
        return postPaymentOption;
    }

    public void setPostPaymentOption(ApiException postPaymentOption) {
        this.postPaymentOption = postPaymentOption;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String fullName) {
        this.firstName = fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String fullName) {
        this.lastName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserPhone getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(UserPhone contactPhone) {
        this.contactPhone = contactPhone;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(UserAddress address) {
        this.address = address;
    }

    public List<ExpediaBookingOption> getExpediaOptions() {
        return expediaOptions;
    }

    public void setExpediaOptions(List<ExpediaBookingOption> expediaOptions) {
        this.expediaOptions = expediaOptions;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public List<GuestInfo> getGuests() {
        return guests;
    }

    public void setGuests(List<GuestInfo> guests) {
        this.guests = guests;
    }

    public PaymentOptionMethod getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(PaymentOptionMethod paymentOption) {
        this.paymentOption = paymentOption;
    }

    /**
     * True only when an option is chosen and its payment method equals credit_card exactly, case
     * included.
     */
    public boolean isCreditCardPayment() {
        return (getPaymentOption() != null
                && "credit_card".equals(getPaymentOption().getPaymentMethod()));
    }

    /**
     * Never returns null: a missing nonce reads as an empty string.
     */
    public String getPaymentNonce() {
        return (paymentNonce != null)? paymentNonce : "";
    }

    public void setPaymentNonce(String paymentNonce) {
        // Null is stored as an empty string, so the field holds null only before the first call or
        // after unparceling a null.
        this.paymentNonce = (paymentNonce == null)? "" : paymentNonce;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    /**
     * Helper method to build the {@link PaymentDetails}.
     *
     * @return The {@link PaymentDetails}.
     */
    public PaymentDetails buildPaymentDetails() {
        // paymentOption must be set, or this throws NullPointerException; each call builds a new
        // PaymentDetails from the current card token and the option's code and payment type.
        return new PaymentDetails(getCardToken(), paymentOption.getCode(), paymentOption.getPaymentType());
    }

    public CheckoutState getCallback() {
        return callback;
    }

    public void setCallback(CheckoutState callback) {
        this.callback = callback;
    }

    /**
     * Keeps the order summary's payment option methods whose payment type is post_payment, in
     * their original order. Returns a new list that is empty, never null, when the order summary,
     * price details or method list is missing or empty.
     */
    public List<PaymentOptionMethod> getPostPaymentOptions() {
        List<PaymentOptionMethod> paymentOptionMethods = new ArrayList<>();
        if(orderSummary != null && orderSummary.getPriceDetails() != null
                && orderSummary.getPriceDetails().getPaymentOptionMethods() != null
                && !orderSummary.getPriceDetails().getPaymentOptionMethods().isEmpty()) {
            for(final PaymentOptionMethod paymentOptionMethod : orderSummary.getPriceDetails().getPaymentOptionMethods()) {
                if("post_payment".equals(paymentOptionMethod.getPaymentType())) {
                    paymentOptionMethods.add(paymentOptionMethod);
                }
            }
        }
        return paymentOptionMethods;
    }

    /**
     * Same as getPostPaymentOptions but keeps the pre_payment entries; a method of any other type
     * appears in neither list.
     */
    public List<PaymentOptionMethod> getPrePaymentOptions() {
        List<PaymentOptionMethod> paymentOptionMethods = new ArrayList<>();
        if(orderSummary != null && orderSummary.getPriceDetails() != null
                && orderSummary.getPriceDetails().getPaymentOptionMethods() != null
                && !orderSummary.getPriceDetails().getPaymentOptionMethods().isEmpty()) {
            for(final PaymentOptionMethod paymentOptionMethod : orderSummary.getPriceDetails().getPaymentOptionMethods()) {
                if("pre_payment".equals(paymentOptionMethod.getPaymentType())) {
                    paymentOptionMethods.add(paymentOptionMethod);
                }
            }
        }
        return paymentOptionMethods;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public VoucherUserPhone getVoucherPhone() {
        return voucherPhone;
    }

    public void setVoucherPhone(VoucherUserPhone voucherPhone) {
        this.voucherPhone = voucherPhone;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Checks that required data is complete.
     *
     * @return {@code true} if complete, {@code false} otherwise.
     */
    public boolean isValid() {
        // fullName, email and contact phone are always required; the isExpedia path also needs an
        // address, expediaOptions and a guest list whose size equals the number of rooms. Example:
        // with 2 rooms, a list of 2 guests passes and a list of 1 or 3 fails.
        boolean isExpedia;
        final boolean isValid;

        // Check the expedia supplier.
        try {
            // A null anywhere in the order summary, hotel or supplier chain raises
            // NullPointerException, which is caught below and treated as not isExpedia; the
            // supplier name match ignores case.
            isExpedia = orderSummary.getHotel().getSupplier().equalsIgnoreCase("expedia");
        } catch (final NullPointerException e) {
            isExpedia = false;
        }

        // Check if is expedia supplier.
        if (isExpedia) {

            // Checks if provided guests are complete.
            int numberOfRooms = orderSummary.getBookingDetails().getNrRooms();
            // Booking details are read for the room count without a null check, so this path
            // requires them; a null guest list fails validation instead of throwing.
            boolean isValidGuests = guests != null && guests.size() == numberOfRooms;

            // Basic contact email/phone/name validation plus Expedia specifics.
            isValid = fullName != null && email != null && contactPhone != null && address != null
                    && expediaOptions != null && isValidGuests;

        } else {

            // Basic contact validation, straightforward.
            isValid = fullName != null && email != null && contactPhone != null;

        }

        return isValid;
    }

    /**
     * Checks that the payment is ready.
     *
     * @return {@code true} true if ready, {@code false} otherwise.
     */
    public boolean isPaymentReady() {
        // Ready when an option is chosen and either it is not credit_card or a card token is set.
        // Example: credit_card with no card token gives false; any other payment method with no
        // token gives true.
        return (getPaymentOption() != null
                && isCreditCardPayment()
                && getPaymentNonce() != null
                && getCardToken() != null)
                || (getPaymentOption() != null && !isCreditCardPayment());
    }

    /**
     * Helper method to build a {@link BookingRequest} using current data.
     *
     * @return The {@link BookingRequest}.
     */
    public BookingRequest buildBookingRequest() {

        // Init data fields.
        String firstName = "";
        // Every text value starts as an empty string, so a missing value reaches the request as
        // empty rather than null.
        String lastName = "";
        String email = "";
        String phoneDigits = "";
        String phoneNumber = "";
        String address = "";
        String zipCode = "";
        String city = "";
        String province = "";
        String countryCode = "";
        List<GuestInfo> guests = new ArrayList<>();
        List<ExpediaBookingOption> expediaOptions = new ArrayList<>();
        String promoCode = "";

        // Set first and last name.
        if(this.firstName != null) {
            firstName = this.firstName;
        }
        if(this.lastName != null) {
            lastName = this.lastName;
        }
        // A full name, when present, is split by AppUser and overrides any separately set first
        // and last name.
        if(this.fullName != null) {
            AppUser appUser = new AppUser();
            appUser.setName(this.fullName);
            firstName = appUser.getFirstName();
            lastName = appUser.getLastName();
        }

        // Set email.
        if (this.email != null) {
            email = this.email;
        }

        // Set phone code and number.
        if (this.contactPhone != null && this.contactPhone.getNumber() != null) {
            phoneNumber = this.contactPhone.getNumber();
        }
        // Country digits are checked separately from the number, so a phone with a number but no
        // digits sends only the number.
        if (this.contactPhone != null && this.contactPhone.getCountryPhoneDigits() != null) {
            phoneDigits = this.contactPhone.getCountryPhoneDigits();
        }

        // Set the address data.
        if (getAddress() != null) {
            // Each missing part of a present address becomes an empty string; with no address, all
            // five stay empty.
            address = getAddress().getAddress() != null ? getAddress().getAddress() : "";
            city = getAddress().getCity() != null ? getAddress().getCity() : "";
            zipCode = getAddress().getZipCode() != null ? getAddress().getZipCode() : "";
            province = getAddress().getProvince() != null ? getAddress().getProvince() : "";
            countryCode = getAddress().getCountryCode() != null ? getAddress().getCountryCode() : "";
        }

        // Set the guests.
        if (this.guests != null && !this.guests.isEmpty()) {
            // Guests are copied into a new list, while the expedia options below are passed on as
            // the same list object.
            for (int i = 0; i < this.guests.size(); i++) {
                guests.add(this.guests.get(i));
            }
        }

        // Set the expedia options.
        if (this.expediaOptions != null && !this.expediaOptions.isEmpty()) {
            expediaOptions = this.expediaOptions;
        }

        if(this.promoCode != null) {
            promoCode = this.promoCode;
        }

        String secondaryEmail = "";
        if (this.secondaryEmail != null) {
            secondaryEmail = this.secondaryEmail;
        }

        // orderSummary and paymentOption must both be set here, or NullPointerException is thrown;
        // voucherPhone is passed as is, even when null. buildPaymentDetails runs twice, giving two
        // separate PaymentDetails built from the same values.
        BookingRecalculate bookingRecalculate = new BookingRecalculate(
            orderSummary.getBookingDetails(),
            promoCode,
            "phone",
            secondaryEmail,
            voucherPhone,
            buildPaymentDetails().getPaymentOptionCode());

        // Build the booking request.
        return new BookingRequest(bookingRecalculate,
                firstName,
                lastName,
                email,
                phoneDigits,
                phoneNumber,
                address,
                zipCode,
                city,
                province,
                countryCode,
                expediaOptions,
                guests,
                buildPaymentDetails());
    }

    /**
     * Helper method to find the voucher in the {@link OrderSummary}.
     *
     * @return The {@link DiscountComponent}, or {@code null} if not found in the discount components.
     */
    public DiscountComponent findVoucherComponent() {
        // Returns the first discount component whose key equals VOUCHER ignoring case. Returns
        // null when the order summary, price details or component list is missing or empty, or
        // when no key matches. Each key checked must be non-null, or equalsIgnoreCase throws.
        final DiscountComponent voucherComponent;
        if (getOrderSummary() != null
            && getOrderSummary().getPriceDetails() != null
            && getOrderSummary().getPriceDetails().getDiscountComponents() != null
            && !getOrderSummary().getPriceDetails().getDiscountComponents().isEmpty()) {
            DiscountComponent found = null;
            for (final DiscountComponent component : getOrderSummary().getPriceDetails().getDiscountComponents()) {
                if (component.getKey().equalsIgnoreCase("VOUCHER")) {
                    found = component;
                    // Stops at the first match, so any later VOUCHER component is ignored.
                    break;
                }
            }
            voucherComponent = found;

        } else {
            voucherComponent = null;
        }
        return voucherComponent;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since a Parcel is read back
        // in write order; a new field must go in the same place in both. prePaymentOption,
        // postPaymentOption and callback are not written, so they are null in a rebuilt copy.
        dest.writeParcelable(this.orderSummary, flags);
        dest.writeParcelable(this.checkoutRoomRate, flags);
        dest.writeParcelable(this.bookingResponse, flags);
        dest.writeString(this.email);
        dest.writeParcelable(this.contactPhone, flags);
        dest.writeString(this.fullName);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeParcelable(this.address, flags);
        dest.writeTypedList(this.expediaOptions);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.guests);
        dest.writeParcelable(this.paymentOption, flags);
        dest.writeString(this.paymentNonce);
        dest.writeString(this.cardToken);
        dest.writeString(this.promoCode);
        dest.writeString(this.secondaryEmail);
        dest.writeParcelable(this.voucherPhone, flags);
        dest.writeString(this.notes);
    }

    /**
     * Rebuilds an instance for CREATOR; each list field comes back as a new ArrayList, or as null
     * when null was written.
     */
    protected CheckoutData(Parcel in) {
        super();
        this.orderSummary = in.readParcelable(OrderSummary.class.getClassLoader());
        this.checkoutRoomRate = in.readParcelable(HotelRoomRate.class.getClassLoader());
        this.bookingResponse = in.readParcelable(BookingResponse.class.getClassLoader());
        this.email = in.readString();
        this.contactPhone = in.readParcelable(UserPhone.class.getClassLoader());
        this.fullName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.address = in.readParcelable(UserAddress.class.getClassLoader());
        this.expediaOptions = in.createTypedArrayList(ExpediaBookingOption.CREATOR);
        // Any nonzero byte reads as true.
        this.flagged = in.readByte() != 0;
        this.guests = in.createTypedArrayList(GuestInfo.CREATOR);
        this.paymentOption = in.readParcelable(PaymentOptionMethod.class.getClassLoader());
        this.paymentNonce = in.readString();
        this.cardToken = in.readString();
        this.promoCode = in.readString();
        this.secondaryEmail = in.readString();
        this.voucherPhone = in.readParcelable(VoucherUserPhone.class.getClassLoader());
        this.notes = in.readString();
    }

    /**
     * Required by Parcelable so Android can recreate CheckoutData from a Parcel and create typed
     * arrays of it.
     */
    public static final Creator<CheckoutData> CREATOR = new Creator<CheckoutData>() {
        @Override
        public CheckoutData createFromParcel(Parcel source) {
            return new CheckoutData(source);
        }

        @Override
        public CheckoutData[] newArray(int size) {
            return new CheckoutData[size];
        }
    };
}
