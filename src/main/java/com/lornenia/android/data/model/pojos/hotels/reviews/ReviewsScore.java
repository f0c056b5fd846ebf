/*
 * Holds the overall review score of a hotel with its label, review count and a list of MetaScores
 * sub-scores. Gson fills it from JSON, and the four-argument constructor lets other code build one
 * directly. The Parcel form writes the list with writeTypedList, which lets the private
 * constructor rebuild it through MetaScores.CREATOR without a class loader.
 */
package com.lornenia.android.data.model.pojos.hotels.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewsScore implements Parcelable {

    /**
     * The overall score is kept as a String here, while each MetaScores entry holds a double.
     */
    @SerializedName(value = JsonKey.SCORE) @Expose String mScore;
    @SerializedName(value = JsonKey.SCORE_LABEL) @Expose String mScoreLabel;
    /**
     * A primitive, so it is 0 when number_reviews is absent.
     */
    @SerializedName(value = JsonKey.NUMBER_REVIEWS) @Expose int mNumberReviews;
    @SerializedName(value = JsonKey.METASCORES) @Expose List<MetaScores> mMetascores;

    public String getScore() {
        return mScore;
    }

    public String getScoreLabel() {
        return mScoreLabel;
    }

    public int getNumberReviews() {
        return mNumberReviews;
    }

    public List<MetaScores> getMetascores() {
        return mMetascores;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mScore);
        dest.writeString(this.mScoreLabel);
        dest.writeInt(this.mNumberReviews);
        // Writes each element through its own writeToParcel after a count; a null list is written
        // as a negative count.
        dest.writeTypedList(this.mMetascores);
    }

    public ReviewsScore() {
    }

    /**
     * The given list is stored as passed, so later changes to it by the caller show up in this
     * object.
     */
    public ReviewsScore(String mScore, String mScoreLabel, int mNumberReviews, List<MetaScores> meta) {
        this.mScore = mScore;
        this.mScoreLabel = mScoreLabel;
        this.mNumberReviews = mNumberReviews;
        mMetascores = meta;
    }

    private ReviewsScore(Parcel in) {
        this.mScore = in.readString();
        this.mScoreLabel = in.readString();
        this.mNumberReviews = in.readInt();
        // Pairs with writeTypedList: it reads the count and builds each element with
        // MetaScores.CREATOR, returning null when a null list was written.
        this.mMetascores = in.createTypedArrayList(MetaScores.CREATOR);
    }

    public static final Creator<ReviewsScore> CREATOR = new Creator<ReviewsScore>() {
        @Override
        public ReviewsScore createFromParcel(Parcel source) {
            return new ReviewsScore(source);
        }

        @Override
        public ReviewsScore[] newArray(int size) {
            return new ReviewsScore[size];
        }
    };
    private static final class JsonKey{
        static final String SCORE = "score";
        static final String SCORE_LABEL = "score_label";
        static final String NUMBER_REVIEWS = "number_reviews";
        static final String METASCORES = "metascores";
    }
}
