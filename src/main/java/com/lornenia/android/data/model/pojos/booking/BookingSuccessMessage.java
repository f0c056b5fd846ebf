/*
 * Carries three strings for a finished booking: a status message, a smaller line of text and a
 * type. Gson maps them to status_message, small_text and type, and they are copied through Android
 * parcels via CREATOR.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingSuccessMessage implements Parcelable {

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public String getSmallText() {
        return mSmallText;
    }

    public void setSmallText(String smallText) {
        mSmallText = smallText;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Expose
    @SerializedName(JsonKey.STATUS_MESSAGE)
    String mStatusMessage;
    @Expose
    @SerializedName(JsonKey.SMALL_TEXT)
    String mSmallText;
    @Expose
    @SerializedName(JsonKey.TYPE)
    String mType;

    public BookingSuccessMessage(String statusMessage, String smallText, String type) {
        mStatusMessage = statusMessage;
        mSmallText = smallText;
        mType = type;
    }

    /**
     * The strings are written in the order status, small text, type, and the Parcel constructor
     * reads them back in that same order. Any of them may be null and round-trips as null. Adding
     * a field means adding a write here and a read at the same position below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mStatusMessage);
        dest.writeString(this.mSmallText);
        dest.writeString(this.mType);
    }

    /**
     * Protected, so parcel reconstruction normally goes through CREATOR rather than direct calls.
     * Because all three values are plain strings, a misordered read would silently swap texts
     * rather than fail.
     */
    protected BookingSuccessMessage(Parcel in) {
        this.mStatusMessage = in.readString();
        this.mSmallText = in.readString();
        this.mType = in.readString();
    }

    public static final Creator<BookingSuccessMessage> CREATOR = new Creator<BookingSuccessMessage>() {
        @Override
        public BookingSuccessMessage createFromParcel(Parcel source) {
            return new BookingSuccessMessage(source);
        }

        @Override
        public BookingSuccessMessage[] newArray(int size) {
            return new BookingSuccessMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private static final class JsonKey {
        static final String STATUS_MESSAGE = "status_message";
        static final String SMALL_TEXT = "small_text";
        static final String TYPE = "type";
    }
}
