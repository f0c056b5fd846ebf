/*
 * Wraps the server's reply to a booking: the Booking itself and a list of message maps, each
 * holding string pairs. Gson reads the reply, and the object can be passed as an Android parcel.
 * Public constants give string values for payment methods and mobile-money providers.
 * writeToParcel flattens the messages into counts and key-value strings, and the Parcel
 * constructor rebuilds them in the same order.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookingResponse implements Parcelable {

    public static final String METHOD_LEGACY = "legacy";
    public static final String METHOD_ADYEN = "adyen";
    public static final String METHOD_ADYEN_HPP = "adyen_hpp";
    public static final String METHOD_EXPEDIA = "expedia";
    public static final String METHOD_NO_PAYMENT = "no_payment";
    public static final String METHOD_PAY_AT_HOTEL = "pay_at_hotel";
    public static final String METHOD_MOBILE_PAYMENTS = "mpesa";
    public static final String METHOD_TEST_PAYMENT = "test_payment";

    public static final String MPESA = "mpesa";
    public static final String TIGO = "tigo";

    public Booking getBooking() {
        return mBooking;
    }

    public void setBooking(Booking booking) {
        mBooking = booking;
    }

    public List<Map<String, String>> getMessages() {
        return mMessages;
    }

    public void setMessages(List<Map<String, String>> messages) {
        mMessages = messages;
    }
    @Expose
    @SerializedName(JsonKey.BOOKING)
    Booking mBooking;
    @Expose
    @SerializedName(JsonKey.MESSAGES)
    List<Map<String, String>> mMessages;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBooking, 0);
        // Messages are laid out as an outer count, then for each map its size followed by that
        // many key and value strings. For example, [{title: Done}] is written as 1, 1, "title",
        // "Done".
        if (mMessages != null) {
            dest.writeInt(this.mMessages.size());
            for (Map<String, String> map : this.mMessages) {
                dest.writeInt(map.size());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    dest.writeString(entry.getKey());
                    dest.writeString(entry.getValue());
                }
            }
        } else {
            // Keep the parcel layout aligned with the reader, which always expects a count
            dest.writeInt(0);
        }
    }

    /**
     * A null message list was written as count 0, so it comes back as an empty list rather than
     * null. After a parcel trip, getMessages never returns null.
     */
    protected BookingResponse(Parcel in) {
        this.mBooking = in.readParcelable(Booking.class.getClassLoader());
        this.mMessages = new ArrayList<>();
        int mMessagesSize = in.readInt();
        for (int i = 0; i < mMessagesSize; i++) {
            // LinkedHashMap keeps the pairs in the order they were written, which is the iteration
            // order of the original map.
            Map<String, String> map = new LinkedHashMap<>();
            int mapSize = in.readInt();
            for (int j = 0; j < mapSize; j++) {
                map.put(in.readString(), in.readString());
            }
            this.mMessages.add(map);
        }
    }

    public static final Creator<BookingResponse> CREATOR = new Creator<BookingResponse>() {
        @Override
        public BookingResponse createFromParcel(Parcel source) {
            return new BookingResponse(source);
        }

        @Override
        public BookingResponse[] newArray(int size) {
            return new BookingResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private static final class JsonKey {
        static final String BOOKING = "booking";
        /**
         * Gson reads the messages from the singular key message.
         */
        static final String MESSAGES = "message";
        static final String EXTRA_ACTIONS = "extra_booking_actions";
        static final String PAYMENT_ACTION = "payment_actions";
    }
}
