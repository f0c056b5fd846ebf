/*
 * Carries the data for a booking cancellation: the booking hash, the booker's last name, a reason
 * code and free text. Gson serializes it under the keys in JsonKey, and it passes between
 * components as a Parcelable. REASONS lists the reason codes, and findValidReason maps a list
 * position to one of them, returning an empty string for positions outside the list.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingCancelRequest implements Parcelable
{
    @Expose
    @SerializedName(value = JsonKey.BOOKING_HASH)
    String hash;

    @Expose
    @SerializedName(value = JsonKey.CANCELLATION_REASON)
    String reason;

    @Expose
    @SerializedName(value = BookingCancelRequest.JsonKey.LASTNAME)
    String mLastname;

    @Expose
    @SerializedName(value = JsonKey.CANCELLATION_DESCRIPTION)
    String description;

    public String getLastname()
    {
        return mLastname;
    }

    public void setLastname(String mLastname)
    {
        this.mLastname = mLastname;
    }

    /**
     * Parameter order is hash, lastname, reason, description, unlike the field and Parcel order of
     * hash, reason, lastname, description, so callers passing values by position must follow this
     * order.
     */
    public BookingCancelRequest(String hash, String lastname, String reason, String description)
    {
        this.hash = hash;
        this.reason = reason;
        this.mLastname = lastname;
        this.description = description;
    }

    public String getHash()
    {
        return hash;
    }

    public String getReason()
    {
        return reason;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the four strings in the order the Parcel constructor reads them back; both must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.hash);
        dest.writeString(this.reason);
        dest.writeString(this.mLastname);
        dest.writeString(this.description);
    }

    protected BookingCancelRequest(Parcel in)
    {
        this.hash = in.readString();
        this.reason = in.readString();
        this.mLastname = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<BookingCancelRequest> CREATOR = new Parcelable.Creator<BookingCancelRequest>()
    {
        @Override
        public BookingCancelRequest createFromParcel(Parcel source)
        {
            return new BookingCancelRequest(source);
        }

        @Override
        public BookingCancelRequest[] newArray(int size)
        {
            return new BookingCancelRequest[size];
        }
    };

    public static final class JsonKey
    {
        public static final String BOOKING_HASH = "booking_hash";

        public static final String CANCELLATION_REASON = "cancellation_reason";

        public static final String CANCELLATION_DESCRIPTION = "cancellation_description";

        public static final String LASTNAME = "last_name";
    }

    public static final String[] REASONS = new String[]{
            "OTHER",
            "CHANGE_TRAVEL_PLANS",
            "FOUND_BETTER_PRICE",
            "MULTIPLE_BOOKING",
            "WRONG_DATE"
    };

    /**
     * Returns the code at index id, or an empty string when id is negative or past the end. id 2
     * gives FOUND_BETTER_PRICE, while id 5 gives an empty string because REASONS has five entries.
     */
    public static String findValidReason(int id)
    {
        if (id < 0 || id >= REASONS.length)
        {
            return "";
        }

        return REASONS[id];
    }
}
