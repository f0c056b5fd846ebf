/*
 * Holds one booking as received in JSON and passes it between Android components as a Parcelable.
 * Gson fills the exposed fields using the member names in the nested JsonKey class. writeToParcel
 * and the private Parcel constructor move the same fields in one fixed order, and the two must
 * stay in step. parseBooking rewrites the booked hotel inside the item in place, so that its room
 * list holds only the booked room and that room's rate list only the booked rate, matching ids
 * with endsWithId. getFormattedCheckinAndCheckout turns the check-in and check-out strings into a
 * short date range for display.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.PriceComponents;
import com.lornenia.android.utils.date.DateParts;
import com.lornenia.android.utils.date.DateUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Fields are package-private and are not changed after construction, except for three: the item,
 * the booked-by value and the success message have setters. parseBooking also changes the hotel
 * inside the current item.
 */
public class Booking implements Parcelable
{
    /**
     * Each SerializedName gives the JSON member name from JsonKey. Expose marks the field for a
     * Gson instance built to skip fields without that annotation.
     */
    @Expose
    @SerializedName(value = JsonKey.URI)
    String mUri;

    @Expose
    @SerializedName(value = JsonKey.HASH)
    String mHash;

    @Expose
    @SerializedName(value = JsonKey.PROVIDER)
    String mProvider;

    @Expose
    @SerializedName(value = JsonKey.BOOKER)
    Booker mBooker;

    /**
     * Boxed, so it is null when the JSON omits the member; the Parcel form cannot keep that null.
     */
    @Expose
    @SerializedName(value = JsonKey.BOOKING_FOR_SOMEONE)
    Boolean mBookingForSomeone;

    @Expose
    @SerializedName(value = JsonKey.STATUS)
    String mStatus;

    @Expose
    @SerializedName(value = JsonKey.PAYMENT_STATUS)
    String mPaymentStatus;

    @Expose
    @SerializedName(value = JsonKey.STATUS_FOR_USER)
    String mStatusForUser;

    @Expose
    @SerializedName(value = JsonKey.BOOKING_TIME)
    String mBookingTime;

    @Expose
    @SerializedName(value = JsonKey.CURRENCY)
    String mCurrency;

    @Expose
    @SerializedName(value = JsonKey.CHECKIN)
    String mCheckIn;

    @Expose
    @SerializedName(value = JsonKey.CHECKOUT)
    String mCheckOut;

    @Expose
    @SerializedName(value = JsonKey.ITEM)
    BookingItem mItem;

    @Expose
    @SerializedName(value = JsonKey.SPECIAL)
    String mSpecialRequests;

    @Expose
    @SerializedName(value = JsonKey.DISCOUNT)
    BookingDiscount mDiscount;

    @Expose
    @SerializedName(value = JsonKey.PARTNER)
    BookingPartner mPartner;

    @Expose
    @SerializedName(value = JsonKey.PAYMENT)
    BookingPayment mPayment;

    @Expose
    @SerializedName(value = JsonKey.PROPERTIES)
    BookingProperties mProperties;

    @Expose
    @SerializedName(value = JsonKey.EXTRA_FIELDS)
    BookingExtraFields mExtraFields;

    /**
     * Read from total_price; the next three fields are read from the hotel, base and USD currency
     * variants of that member.
     */
    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE)
    BookingPrice mPrice;

    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_IN_HOTEL_CURRENCY)
    BookingPrice mPriceInHotelCurrency;

    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_IN_BASE_CURRENCY)
    BookingPrice mPriceInBaseCurrency;

    @Expose
    @SerializedName(value = JsonKey.TOTAL_PRICE_IN_USD_CURRENCY)
    BookingPrice mPriceInUsdCurrency;

    @Expose
    @SerializedName(value = JsonKey.IS_CANCELLABLE)
    Boolean mCancellable;

    @Expose
    @SerializedName(value = JsonKey.CANCELLATION_INFO)
    CancellationInfo mCancellationInfo;

    /**
     * Both arrays stay null when the JSON has no such member, and the Parcel code carries that
     * null through writeParcelableArray and readParcelableArray.
     */
    @Expose
    @SerializedName(value = JsonKey.PRICE_COMPONENTS)
    PriceComponents[] mPriceComponents;

    @Expose
    @SerializedName(value = JsonKey.DISCOUNT_COMPONENTS)
    DiscountComponent[] mDiscountComponents;

    @Expose
    @SerializedName(value = JsonKey.BOOKED_BY)
    BookedBy mBookedBy;

    @Expose
    @SerializedName(value = JsonKey.BOOKING_SUCCESS_MESSAGE)
    BookingSuccessMessage mBookingSuccessMessage;

    /**
     * Takes every field in declaration order; priceComponents, priceDiscounts and bookedBy fill
     * mPriceComponents, mDiscountComponents and mBookedBy. Objects and arrays are stored as given,
     * without copying.
     */
    public Booking(String mUri, String mHash, String mProvider, Booker mBooker, Boolean mBookingForSomeone,
                   String mStatus, String mPaymentStatus, String mStatusForUser,
                   String mBookingTime, String mCurrency, String mCheckIn, String mCheckOut, BookingItem mItem,
                   String mSpecialRequests, BookingDiscount mDiscount, BookingPartner mPartner, BookingPayment mPayment,
                   BookingProperties mProperties, BookingExtraFields mExtraFields, BookingPrice mPrice,
                   BookingPrice mPriceInHotelCurrency, BookingPrice mPriceInBaseCurrency, BookingPrice mPriceInUsdCurrency,
                   Boolean mCancellable, CancellationInfo mCancellationInfo, PriceComponents[] priceComponents,
                   DiscountComponent[] priceDiscounts, BookedBy bookedBy, BookingSuccessMessage mBookingSuccessMessage)
    {
        this.mUri = mUri;
        this.mHash = mHash;
        this.mProvider = mProvider;
        this.mBooker = mBooker;
        this.mBookingForSomeone = mBookingForSomeone;
        this.mStatus = mStatus;
        this.mPaymentStatus = mPaymentStatus;
        this.mStatusForUser = mStatusForUser;
        this.mBookingTime = mBookingTime;
        this.mCurrency = mCurrency;
        this.mCheckIn = mCheckIn;
        this.mCheckOut = mCheckOut;
        this.mItem = mItem;
        this.mSpecialRequests = mSpecialRequests;
        this.mDiscount = mDiscount;
        this.mPartner = mPartner;
        this.mPayment = mPayment;
        this.mProperties = mProperties;
        this.mExtraFields = mExtraFields;
        this.mPrice = mPrice;
        this.mPriceInHotelCurrency = mPriceInHotelCurrency;
        this.mPriceInBaseCurrency = mPriceInBaseCurrency;
        this.mPriceInUsdCurrency = mPriceInUsdCurrency;
        this.mCancellable = mCancellable;
        this.mCancellationInfo = mCancellationInfo;
        this.mPriceComponents = priceComponents;
        this.mDiscountComponents = priceDiscounts;
        this.mBookedBy = bookedBy;
        this.mBookingSuccessMessage = mBookingSuccessMessage;
    }

    public String getUri()
    {
        return mUri;
    }

    public String getHash()
    {
        return mHash;
    }

    public String getProvider()
    {
        return mProvider;
    }

    public Booker getBooker()
    {
        return mBooker;
    }

    public Boolean getBookingForSomeone()
    {
        return mBookingForSomeone;
    }

    public String getStatus()
    {
        return mStatus;
    }

    public String getPaymentStatus()
    {
        return mPaymentStatus;
    }

    public String getStatusForUser()
    {
        return mStatusForUser;
    }

    public String getBookingTime()
    {
        return mBookingTime;
    }

    public String getCurrency()
    {
        return mCurrency;
    }

    public String getCheckIn()
    {
        return mCheckIn;
    }

    public String getCheckOut()
    {
        return mCheckOut;
    }

    public BookingItem getItem()
    {
        return mItem;
    }

    public String getSpecialRequests()
    {
        return mSpecialRequests;
    }

    public BookingDiscount getDiscount()
    {
        return mDiscount;
    }

    public BookingPartner getPartner()
    {
        return mPartner;
    }

    public BookingPayment getPayment()
    {
        return mPayment;
    }

    public BookingProperties getProperties()
    {
        return mProperties;
    }

    public BookingExtraFields getExtraFields()
    {
        return mExtraFields;
    }

    public BookingPrice getPrice()
    {
        return mPrice;
    }

    public BookingPrice getPriceInHotelCurrency()
    {
        return mPriceInHotelCurrency;
    }

    public BookingPrice getPriceInBaseCurrency()
    {
        return mPriceInBaseCurrency;
    }

    public BookingPrice getPriceInUsdCurrency()
    {
        return mPriceInUsdCurrency;
    }

    /**
     * Returns the boxed value, which is null if the JSON lacked is_cancellable, but never null
     * after a round trip through a Parcel.
     */
    public Boolean isCancellable()
    {
        return mCancellable;
    }

    public CancellationInfo getCancellationInfo()
    {
        return mCancellationInfo;
    }

    public PriceComponents[] getPriceComponents()
    {
        return mPriceComponents;
    }

    public DiscountComponent[] getDiscountComponents()
    {
        return mDiscountComponents;
    }

    public BookedBy getBookedBy()
    {
        return mBookedBy;
    }

    public void setBookedBy(BookedBy bookedBy)
    {
        mBookedBy = bookedBy;
    }

    public void setItem(final BookingItem mItem)
    {
        this.mItem = mItem;
    }

    public BookingSuccessMessage getBookingSuccessMessage()
    {
        return mBookingSuccessMessage;
    }

    public void setBookingSuccessMessage(BookingSuccessMessage mBookingSuccessMessage)
    {
        this.mBookingSuccessMessage = mBookingSuccessMessage;
    }

    /**
     * Narrows the booked hotel's rooms and rates down to the booked room and rate.
     */
    public Booking parseBooking()
    {
        // Room and rate references are matched against numeric ids by their endings, so a
        // reference such as "/rooms/45" selects the room whose id is 45. getItem() and its hotel
        // must be non-null, since the hotel's rooms are read even when no room reference is set.
        String selectedRoomId = null;

        Room room = null;
        if (getItem().getRoom() != null)
        {
            selectedRoomId = getItem().getRoom();
        }

        // Only the first room whose id ends the reference is kept; with no reference or no match,
        // room stays null and the hotel is left unchanged.
        if (getItem().getHotel().getRooms() != null && selectedRoomId != null)
        {
            for (Room r : getItem().getHotel().getRooms())
            {
                if (endsWithId(selectedRoomId, String.valueOf(r.getRoomId())))
                {
                    room = r;
                    break;
                }
            }
        }

        RoomRate roomRate = null;
        // Rates are searched only inside the matched room; if the item has no rate reference or
        // none matches, the room keeps all of its rates.
        if (room != null && room.getRates() != null && getItem().getRate() != null)
        {
            for (RoomRate rm : room.getRates())
            {
                if (endsWithId(getItem().getRate(), String.valueOf(rm.getRateId())))
                {
                    roomRate = rm;
                    break;
                }
            }
        }

        // Replaces the rate list of the Room object taken from the hotel, not a copy, with a new
        // one-element list, so every holder of that Room sees only the booked rate.
        if (roomRate != null)
        {
            List<RoomRate> rates = new LinkedList<>();
            rates.add(roomRate);
            room.setRates(rates);
        }

        // The hotel's room list becomes a one-element list; setHotel and setItem put back the same
        // objects, so the change is made in place and this booking is returned for chaining.
        if (room != null)
        {
            List<Room> rooms = new LinkedList<>();
            rooms.add(room);

            HotelListItem li = this.mItem.getHotel();
            li.setRooms(rooms);
            this.mItem.setHotel(li);
            this.setItem(mItem);
        }

        return this;
    }

    /**
     * True when ref ends with id and the character just before that ending is not a digit, so the
     * id is matched as a whole number. For ref "room-123" and id "123", start is 5 and
     * ref.charAt(4) is '-', giving true. For ref "1123" the preceding '1' is a digit, giving
     * false. When ref equals id, start is 0 and the result is true. A null ref throws, which
     * parseBooking avoids by checking both references first.
     */
    public static boolean endsWithId(String ref, String id)
    {
        if (!ref.endsWith(id))
        {
            return false;
        }
        int start = ref.length() - id.length();
        return start == 0 || !Character.isDigit(ref.charAt(start - 1));
    }

    /**
     * Parses both stored dates with DateUtils and builds "<day> <short month> - <day> <short
     * month>". Each month passed to getShortMonthName is the parsed month minus one, so a parsed
     * month of 3 is passed as 2.
     */
    public String getFormattedCheckinAndCheckout()
    {
        DateParts partsFrom = DateUtils.parseDateParts(mCheckIn);
        DateParts partsTo = DateUtils.parseDateParts(mCheckOut);

        String out = partsFrom.getDay() + " " + DateUtils.getShortMonthName(partsFrom.getMonth() - 1) + " - ";

        out += partsTo.getDay() + " " + DateUtils.getShortMonthName(partsTo.getMonth() - 1);

        return out;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This write order must match the reads in the Parcel constructor one for one; adding,
     * removing or reordering a field in only one of them shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mUri);
        dest.writeString(this.mHash);
        dest.writeString(this.mProvider);
        dest.writeParcelable(this.mBooker, 0);
        // Both Boolean flags are written as a single byte, with null written as 0, so they read
        // back as false rather than null.
        dest.writeByte((byte) (mBookingForSomeone != null && mBookingForSomeone ? 1 : 0));
        dest.writeString(this.mStatus);
        dest.writeString(this.mPaymentStatus);
        dest.writeString(this.mStatusForUser);
        dest.writeString(this.mBookingTime);
        dest.writeString(this.mCurrency);
        dest.writeString(this.mCheckIn);
        dest.writeString(this.mCheckOut);
        dest.writeParcelable(this.mItem, 0);
        dest.writeString(this.mSpecialRequests);
        dest.writeParcelable(this.mDiscount, 0);
        dest.writeParcelable(this.mPartner, 0);
        dest.writeParcelable(this.mPayment, 0);
        dest.writeParcelable(this.mProperties, 0);
        dest.writeParcelable(this.mExtraFields, 0);
        dest.writeParcelable(this.mPrice, 0);
        dest.writeParcelable(this.mPriceInHotelCurrency, 0);
        dest.writeParcelable(this.mPriceInBaseCurrency, 0);
        dest.writeParcelable(this.mPriceInUsdCurrency, 0);
        dest.writeByte((byte) (mCancellable != null && mCancellable ? 1 : 0));
        dest.writeParcelable(this.mCancellationInfo, 0);
        dest.writeParcelableArray(this.mPriceComponents != null ?
                this.mPriceComponents : null, 0);
        dest.writeParcelableArray(this.mDiscountComponents != null ?
                this.mDiscountComponents : null, 0);
        dest.writeParcelable(this.mBookedBy, 0);
        dest.writeParcelable(this.mBookingSuccessMessage, 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; within this class only CREATOR
     * calls it.
     */
    private Booking(Parcel in)
    {
        this.mUri = in.readString();
        this.mHash = in.readString();
        this.mProvider = in.readString();
        this.mBooker = in.readParcelable(getClass().getClassLoader());
        // A byte of 0 gives false and any other value gives true, so this field is never null
        // after unparcelling.
        this.mBookingForSomeone = in.readByte() != 0;
        this.mStatus = in.readString();
        this.mPaymentStatus = in.readString();
        this.mStatusForUser = in.readString();
        this.mBookingTime = in.readString();
        this.mCurrency = in.readString();
        this.mCheckIn = in.readString();
        this.mCheckOut = in.readString();
        this.mItem = in.readParcelable(BookingItem.class.getClassLoader());
        this.mSpecialRequests = in.readString();
        this.mDiscount = in.readParcelable(getClass().getClassLoader());
        this.mPartner = in.readParcelable(BookingPartner.class.getClassLoader());
        this.mPayment = in.readParcelable(BookingPayment.class.getClassLoader());
        this.mProperties = in.readParcelable(BookingProperties.class.getClassLoader());
        this.mExtraFields = in.readParcelable(BookingExtraFields.class.getClassLoader());
        this.mPrice = in.readParcelable(getClass().getClassLoader());
        this.mPriceInHotelCurrency = in.readParcelable(getClass().getClassLoader());
        this.mPriceInBaseCurrency = in.readParcelable(getClass().getClassLoader());
        this.mPriceInUsdCurrency = in.readParcelable(getClass().getClassLoader());
        this.mCancellable = in.readByte() != 0;
        this.mCancellationInfo = in.readParcelable(CancellationInfo.class.getClassLoader());

        // readParcelableArray returns an array whose type is Parcelable[], so each element is cast
        // into a new typed array instead of casting the array itself.
        Parcelable[] tmpPriceComponents = in.readParcelableArray(PriceComponents.class.getClassLoader());
        this.mPriceComponents = tmpPriceComponents != null ? new PriceComponents[tmpPriceComponents.length] : null;
        if (this.mPriceComponents != null)
        {
            for (int i = 0; i < mPriceComponents.length; i++)
            {
                this.mPriceComponents[i] = (PriceComponents) tmpPriceComponents[i];
            }
        }

        // Same element-by-element copy for the discount components; a null array stays null.
        Parcelable[] tmpPriceDiscounts = in.readParcelableArray(DiscountComponent.class.getClassLoader());
        this.mDiscountComponents = tmpPriceDiscounts != null ? new DiscountComponent[tmpPriceDiscounts.length] : null;
        if (this.mDiscountComponents != null)
        {
            for (int i = 0; i < mDiscountComponents.length; i++)
            {
                this.mDiscountComponents[i] = (DiscountComponent) tmpPriceDiscounts[i];
            }
        }


        this.mBookedBy = in.readParcelable(BookedBy.class.getClassLoader());
        this.mBookingSuccessMessage = in.readParcelable(BookingSuccessMessage.class.getClassLoader());
    }

    /**
     * Public status values; this class itself never compares its status against them.
     */
    public static final String STATUS_VALID = "valid";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_FAILED = "failed";

    /**
     * Android finds this public static CREATOR field by name to rebuild Booking objects from a
     * Parcel; newArray makes typed arrays of them.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>()
    {
        @Override
        public Booking createFromParcel(Parcel source)
        {
            return new Booking(source);
        }

        @Override
        public Booking[] newArray(int size)
        {
            return new Booking[size];
        }
    };

    /**
     * JSON member names for the fields above; HASH maps to booking_hash and SPECIAL to
     * special_request, so some field and key names differ.
     */
    private static final class JsonKey
    {
        static final String TOTAL_PRICE = "total_price";

        static final String TOTAL_PRICE_IN_HOTEL_CURRENCY = "total_price_in_hotel_currency";

        static final String TOTAL_PRICE_IN_BASE_CURRENCY = "total_price_in_base_currency";

        static final String TOTAL_PRICE_IN_USD_CURRENCY = "total_price_in_usd_currency";

        static final String EXTRA_FIELDS = "extra_fields";

        static final String PROPERTIES = "properties";

        static final String PAYMENT = "payment";

        static final String PARTNER = "partner";

        static final String DISCOUNT = "discount";

        static final String SPECIAL = "special_request";

        static final String ITEM = "item";

        static final String CHECKOUT = "checkout";

        static final String CHECKIN = "checkin";

        static final String CURRENCY = "currency";

        static final String BOOKING_TIME = "booking_time";

        static final String STATUS = "status";

        static final String PAYMENT_STATUS = "payment_status";

        static final String STATUS_FOR_USER = "status_for_user";

        static final String PROVIDER = "provider";

        static final String BOOKER = "booker";

        static final String BOOKING_FOR_SOMEONE = "booking_for_someone";

        static final String HASH = "booking_hash";

        static final String URI = "uri";

        static final String IS_CANCELLABLE = "is_cancellable";

        static final String CANCELLATION_INFO = "cancellation_info";

        static final String PRICE_COMPONENTS = "price_components";

        static final String DISCOUNT_COMPONENTS = "discount_components";

        static final String BOOKED_BY = "booked_by";

        static final String BOOKING_SUCCESS_MESSAGE = "booking_success_message";
    }
}
