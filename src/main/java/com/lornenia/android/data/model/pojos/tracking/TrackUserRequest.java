/*
 * Mutable request body for sending a user's tracking data. Callers fill it through the setters,
 * Gson writes the exposed fields as JSON under the JsonKey names, and the Parcelable methods let
 * it travel in Intents or Bundles. writeToParcel and the Parcel constructor must handle the same
 * five fields in the same order, because a Parcel stores values by position and not by name.
 */
package com.lornenia.android.data.model.pojos.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.LinkedList;

public class TrackUserRequest implements Parcelable {

    private static final class JsonKey {
        static final String USER_ID = "user_id";
        static final String EMAIL = "email";
        static final String CURRENCY = "currency";
        static final String LOCALE = "locale";
        static final String SEARCH_TERM = "search_term";
    }

    /**
     * Boxed so it can stay null; writeValue and readValue carry a null through the Parcel, which
     * writeInt could not.
     */
    @Expose
    @SerializedName(JsonKey.USER_ID)
    Integer mUserId;
    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;
    @Expose
    @SerializedName(JsonKey.CURRENCY)
    String mCurrency;
    @Expose
    @SerializedName(JsonKey.LOCALE)
    String mLocale;
    @Expose
    @SerializedName(JsonKey.SEARCH_TERM)
    LinkedList<String> mSearchTerm;

    public TrackUserRequest() {
    }

    public void setUserId(Integer userId) {
        mUserId = userId;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public void setSearchTerm(LinkedList<String> searchTerm) {
        mSearchTerm = searchTerm;
    }

    /**
     * Reads into a newly created list, so mSearchTerm is not null after unparcelling even if it
     * was null when written.
     */
    private static LinkedList<String> readSearchTerm(Parcel in) {
        LinkedList<String> searchTerm = new LinkedList<String>();
        in.readList(searchTerm, String.class.getClassLoader());
        return searchTerm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, which lets a null user id survive the
        // round trip; this must stay the first write to match the constructor's first read.
        dest.writeValue(mUserId);
        dest.writeString(mEmail);
        dest.writeString(mCurrency);
        dest.writeString(mLocale);
        dest.writeList(mSearchTerm);
    }

    /**
     * Reads in exactly writeToParcel's order: user id, email, currency, locale, search terms;
     * moving one read shifts every value after it into the wrong field.
     */
    protected TrackUserRequest(Parcel in) {
        mUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        mEmail = in.readString();
        mCurrency = in.readString();
        mLocale = in.readString();
        mSearchTerm = readSearchTerm(in);
    }

    /**
     * The platform finds this field by name to rebuild instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<TrackUserRequest> CREATOR = new Parcelable.Creator<TrackUserRequest>() {
        @Override
        public TrackUserRequest createFromParcel(Parcel source) {
            return new TrackUserRequest(source);
        }

        @Override
        public TrackUserRequest[] newArray(int size) {
            return new TrackUserRequest[size];
        }
    };
}
