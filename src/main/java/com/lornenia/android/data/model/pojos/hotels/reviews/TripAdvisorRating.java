/*
 * Holds a TripAdvisor rating as a float and its text label, filled by Gson and passed through a
 * Parcel as a float followed by a string.
 */
package com.lornenia.android.data.model.pojos.hotels.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripAdvisorRating implements Parcelable {


    /**
     * A float, so it is 0.0 when the rating key is missing from the JSON.
     */
    @SerializedName(value = JsonKey.RATING) @Expose float mRating;
    @SerializedName(value = JsonKey.RATING_LABEL) @Expose String mRatingLabel;

    public float getRating() {
        return mRating;
    }

    public String getRatingLabel() {
        return mRatingLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The float must be written before the string, because the Parcel constructor reads them
        // back in that order.
        dest.writeFloat(this.mRating);
        dest.writeString(this.mRatingLabel);
    }

    public TripAdvisorRating() {
    }

    private TripAdvisorRating(Parcel in) {
        this.mRating = in.readFloat();
        this.mRatingLabel = in.readString();
    }

    public static final Parcelable.Creator<TripAdvisorRating> CREATOR = new Parcelable.Creator<TripAdvisorRating>() {
        @Override
        public TripAdvisorRating createFromParcel(Parcel source) {
            return new TripAdvisorRating(source);
        }

        @Override
        public TripAdvisorRating[] newArray(int size) {
            return new TripAdvisorRating[size];
        }
    };

    private static final class JsonKey{
        static final String RATING = "rating";
        static final String RATING_LABEL = "rating_label";
    }
}
