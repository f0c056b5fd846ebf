/*
 * Carries an order's full price breakdown: several totals and a base price as raw strings, lists
 * of price components, discounts, booking options and payment options, a hotel-currency total, the
 * code of the payment option used, and hotel fees. Gson maps it from JSON by the JsonKey names.
 * writeToParcel hands each nested object or list to that type's own parceling, and the protected
 * constructor, reached through CREATOR, reads everything back in the same sequence. No arithmetic
 * is done here, so totals are stored exactly as given.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceDetails implements Parcelable {

    /**
     * The order of these constants has no bearing on parcel order, which is fixed only by
     * writeToParcel and the Parcel constructor.
     */
    private static final class JsonKey {
        static final String TOTAL_PRICE = "total_price";
        static final String TOTAL_PRICE_BASE_CURRENCY = "total_price_in_base_currency";
        static final String TOTAL_PRICE_WITHOUT_TAXES = "total_price_without_taxes";
        static final String TOTAL_PRICE_BEFORE_VOUCHER = "total_price_before_voucher";
        static final String TOTAL_TAXES_AMOUNT = "total_taxes_amount";
        static final String BASE_PRICE = "base_price";
        static final String PRICE_COMPONENTS = "price_components";
        static final String DISCOUNT_COMPONENTS = "discount_components";
        static final String BOOKING_OPTIONS = "booking_options";
        static final String HOTEL_FEES = "hotel_fees";
        static final String TOTAL_PRICE_HOTEL_CURRENCY = "total_price_in_hotel_currency";
        static final String PAYMENT_OPTIONS = "payment_options";
        static final String USED_PAYMENT_OPTION_CODE = "used_payment_option_code";
    }

    /**
     * Every amount is a String, so format and precision are whatever the JSON sent; callers must
     * parse before doing arithmetic.
     */
    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE)
    private String mTotalPrice;
    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_BASE_CURRENCY)
    private String mTotalPriceBaseCurrency;
    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_WITHOUT_TAXES)
    private String mTotalPriceWithoutTaxes;
    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_BEFORE_VOUCHER)
    private String mTotalPriceBeforeVoucher;
    @Expose
    @SerializedName(value = JsonKey.TOTAL_TAXES_AMOUNT)
    private String mTotalTaxesAmount;
    @Expose
    @SerializedName(value = JsonKey.BASE_PRICE)
    private String mBasePrice;
    /**
     * Each list is null when its key is absent from the JSON, and the parcel code below carries
     * that null through rather than turning it into an empty list.
     */
    @Expose
    @SerializedName(value = JsonKey.PRICE_COMPONENTS)
    private List<PriceComponents> mPriceComponents;
    @Expose
    @SerializedName(value = JsonKey.DISCOUNT_COMPONENTS)
    private List<DiscountComponent> mDiscountComponents;
    @Expose
    @SerializedName(value = JsonKey.BOOKING_OPTIONS)
    private List<BookingOption> mBookingOptions;
    /**
     * Read from total_price_in_hotel_currency, but stored as an amount-plus-currency object rather
     * than a flat string like the other totals.
     */
    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_HOTEL_CURRENCY)
    private PriceHotelCurrency mPriceHotelCurrency;
    @Expose
    @SerializedName(value = JsonKey.PAYMENT_OPTIONS)
    private List<PaymentOptionMethod> mPaymentOptionMethods;
    /**
     * Holds the code of the chosen payment option; nothing here checks that it matches an entry in
     * mPaymentOptionMethods.
     */
    @Expose
    @SerializedName(value = JsonKey.USED_PAYMENT_OPTION_CODE)
    private String mUsedPaymentCode;
    @Expose
    @SerializedName(value = JsonKey.HOTEL_FEES)
    private HotelFees mHotelFees;

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        mTotalPrice = totalPrice;
    }

    public String getTotalPriceBaseCurrency() {
        return mTotalPriceBaseCurrency;
    }

    public void setTotalPriceBaseCurrency(String totalPriceBaseCurrency) {
        mTotalPriceBaseCurrency = totalPriceBaseCurrency;
    }

    public String getTotalPriceWithoutTaxes() {
        return mTotalPriceWithoutTaxes;
    }

    public void setTotalPriceWithoutTaxes(String totalPriceWithoutTaxes) {
        mTotalPriceWithoutTaxes = totalPriceWithoutTaxes;
    }

    public String getTotalPriceBeforeVoucher() {
        return mTotalPriceBeforeVoucher;
    }

    public void setTotalPriceBeforeVoucher(String totalPriceBeforeVoucher) {
        mTotalPriceBeforeVoucher = totalPriceBeforeVoucher;
    }

    public String getTotalTaxesAmount() {
        return mTotalTaxesAmount;
    }

    public void setTotalTaxesAmount(String totalTaxesAmount) {
        mTotalTaxesAmount = totalTaxesAmount;
    }

    public String getBasePrice() {
        return mBasePrice;
    }

    public void setBasePrice(String basePrice) {
        mBasePrice = basePrice;
    }

    /**
     * Getters return the stored lists and objects themselves, so edits by callers change this
     * instance directly.
     */
    public List<PriceComponents> getPriceComponents() {
        return mPriceComponents;
    }

    public void setPriceComponents(List<PriceComponents> priceComponents) {
        mPriceComponents = priceComponents;
    }

    public List<DiscountComponent> getDiscountComponents() {
        return mDiscountComponents;
    }

    public void setDiscountComponents(List<DiscountComponent> discountComponents) {
        mDiscountComponents = discountComponents;
    }

    public List<BookingOption> getBookingOptions() {
        return mBookingOptions;
    }

    public void setBookingOptions(List<BookingOption> bookingOptions) {
        mBookingOptions = bookingOptions;
    }

    public HotelFees getHotelFees() {
        return mHotelFees;
    }

    public void setHotelFees(HotelFees hotelFees) {
        mHotelFees = hotelFees;
    }

    public PriceHotelCurrency getPriceHotelCurrency() {
        return mPriceHotelCurrency;
    }

    public void setPriceHotelCurrency(PriceHotelCurrency hotelCurrency) {
        mPriceHotelCurrency = hotelCurrency;
    }

    public List<PaymentOptionMethod> getPaymentOptionMethods() {
        return mPaymentOptionMethods;
    }

    public void setPaymentOptionMethods(List<PaymentOptionMethod> paymentOptionMethods) {
        mPaymentOptionMethods = paymentOptionMethods;
    }

    public String getUsedPaymentCode() {
        return mUsedPaymentCode;
    }

    public void setUsedPaymentCode(String usedPaymentCode) {
        mUsedPaymentCode = usedPaymentCode;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is a contract with the Parcel constructor: six strings, then three typed
     * lists, a parcelable, one more list, a string, and mHotelFees last. Adding a field to one
     * method but not the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTotalPrice);
        dest.writeString(mTotalPriceBaseCurrency);
        dest.writeString(mTotalPriceWithoutTaxes);
        dest.writeString(mTotalPriceBeforeVoucher);
        dest.writeString(mTotalTaxesAmount);
        dest.writeString(mBasePrice);
        dest.writeTypedList(mPriceComponents);
        dest.writeTypedList(mDiscountComponents);
        dest.writeTypedList(mBookingOptions);
        // writeParcelable records the class name before the object, so null is allowed, and the
        // reader needs a class loader; flags are passed as 0 rather than the incoming flags.
        dest.writeParcelable(mPriceHotelCurrency, 0);
        dest.writeTypedList(mPaymentOptionMethods);
        dest.writeString(mUsedPaymentCode);
        dest.writeParcelable(mHotelFees, 0);
    }

    /**
     * There is no no-argument constructor, so Gson creates instances without running any
     * constructor, and fields it finds no key for stay null.
     */
    protected PriceDetails(Parcel in) {
        mTotalPrice = in.readString();
        mTotalPriceBaseCurrency = in.readString();
        mTotalPriceWithoutTaxes = in.readString();
        mTotalPriceBeforeVoucher = in.readString();
        mTotalTaxesAmount = in.readString();
        mBasePrice = in.readString();
        // Each nested list is rebuilt by its element type's CREATOR, so those types must also
        // write and read in matching order.
        mPriceComponents = in.createTypedArrayList(PriceComponents.CREATOR);
        mDiscountComponents = in.createTypedArrayList(DiscountComponent.CREATOR);
        mBookingOptions = in.createTypedArrayList(BookingOption.CREATOR);
        // Uses the class's own loader to resolve the class name stored by writeParcelable; a null
        // written there reads back as null.
        mPriceHotelCurrency = in.readParcelable(PriceHotelCurrency.class.getClassLoader());
        mPaymentOptionMethods = in.createTypedArrayList(PaymentOptionMethod.CREATOR);
        mUsedPaymentCode = in.readString();
        mHotelFees = in.readParcelable(HotelFees.class.getClassLoader());
    }

    /**
     * Android rebuilds PriceDetails instances and arrays through this.
     */
    public static final Parcelable.Creator<PriceDetails> CREATOR = new Parcelable.Creator<PriceDetails>() {
        @Override
        public PriceDetails createFromParcel(Parcel source) {
            return new PriceDetails(source);
        }

        @Override
        public PriceDetails[] newArray(int size) {
            return new PriceDetails[size];
        }
    };
}
