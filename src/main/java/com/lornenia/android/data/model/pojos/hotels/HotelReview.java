/*
 * Holds one guest review as Gson maps it from JSON and lets it travel between Android components
 * as a Parcel. Every field is a String, including the score and the night count, so any parsing is
 * left to callers. The public constants give format and sort values; nothing in this class checks
 * mFormat against FORMAT_LIKE_DISLIKE or FORMAT_ONE_FIELD.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelReview implements Parcelable {

    public static final String FORMAT_LIKE_DISLIKE = "LIKE_DISLIKE";
    public static final String FORMAT_ONE_FIELD = "ONE_FIELD";
    public static final String HOTEL_REVIEW_SORT_BY_CUSTOM = "custom";
    public static final String HOTEL_REVIEW_SORT_DIRECTION_DESC = "desc";

    /**
     * Keeps the JSON key strings in one place for the SerializedName annotations. Changing a
     * constant's value changes which JSON key fills its field.
     */
    private final static class JsonKey {
        static final String TITLE = "title";
        static final String REVIEW = "review";
        static final String TRAVELLER_TYPE = "traveller_type";
        static final String REVIEW_DISLIKE = "review_dislike";
        static final String NAME = "name";
        static final String PURPOSE_OF_TRIP = "purpose_of_trip";
        static final String NUMBER_OF_NIGHTS = "number_nights";
        static final String REVIEW_SCORE = "review_score";
        static final String REVIEW_SCORE_LABEL = "review_score_label";
        static final String CREATED_AT = "created_at";
        static final String FORMAT = "format";
    }

    /**
     * Expose keeps each field in play when Gson is set to exclude fields that lack the annotation;
     * under that setting, a field without it would be skipped.
     */
    @Expose
    @SerializedName(value = JsonKey.TITLE)
    String mTitle;

    @Expose
    @SerializedName(value = JsonKey.REVIEW)
    String mReview;

    @Expose
    @SerializedName(value = JsonKey.TRAVELLER_TYPE)
    String mTravellerType;

    @Expose
    @SerializedName(value = JsonKey.REVIEW_DISLIKE)
    String mReviewDislike;

    @Expose
    @SerializedName(value = JsonKey.NAME)
    String mName;

    @Expose
    @SerializedName(value = JsonKey.PURPOSE_OF_TRIP)
    String mPurposeOfTrip;

    /**
     * Stored as text, so a value such as "3" stays a string and must be parsed before any
     * arithmetic.
     */
    @Expose
    @SerializedName(value = JsonKey.NUMBER_OF_NIGHTS)
    String mNumberOfNights;

    @Expose
    @SerializedName(value = JsonKey.REVIEW_SCORE)
    String mReviewScore;

    @Expose
    @SerializedName(value = JsonKey.REVIEW_SCORE_LABEL)
    String mReviewScoreLabel;

    @Expose
    @SerializedName(value = JsonKey.CREATED_AT)
    String mCreatedAt;

    @Expose
    @SerializedName(value = JsonKey.FORMAT)
    String mFormat;

    public String getTitle() {
        return mTitle;
    }

    public String getReview() {
        return mReview;
    }

    public String getTravellerType() {
        return mTravellerType;
    }

    public String getReviewDislike() {
        return mReviewDislike;
    }

    public String getName() {
        return mName;
    }

    public String getPurposeOfTrip() {
        return mPurposeOfTrip;
    }

    public String getNumberOfNights() {
        return mNumberOfNights;
    }

    public String getReviewScore() {
        return mReviewScore;
    }

    public String getReviewScoreLabel() {
        return mReviewScoreLabel;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getFormat() {
        return mFormat;
    }

    public static final Creator<HotelReview> CREATOR = new Creator<HotelReview>() {
        @Override
        public HotelReview createFromParcel(Parcel in) {
            return new HotelReview(in);
        }

        @Override
        public HotelReview[] newArray(int size) {
            return new HotelReview[size];
        }
    };

    public HotelReview() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in declaration order. The protected constructor reads them back in
     * the same order, so a new field needs a write and a read at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mReview);
        dest.writeString(this.mTravellerType);
        dest.writeString(this.mReviewDislike);
        dest.writeString(this.mName);
        dest.writeString(this.mPurposeOfTrip);
        dest.writeString(this.mNumberOfNights);
        dest.writeString(this.mReviewScore);
        dest.writeString(this.mReviewScoreLabel);
        dest.writeString(this.mCreatedAt);
        dest.writeString(this.mFormat);
    }

    /**
     * Null strings survive the round trip because writeString and readString carry null.
     */
    protected HotelReview(Parcel in) {
        this.mTitle = in.readString();
        this.mReview = in.readString();
        this.mTravellerType = in.readString();
        this.mReviewDislike = in.readString();
        this.mName = in.readString();
        this.mPurposeOfTrip = in.readString();
        this.mNumberOfNights = in.readString();
        this.mReviewScore = in.readString();
        this.mReviewScoreLabel = in.readString();
        this.mCreatedAt = in.readString();
        this.mFormat = in.readString();
    }
}
