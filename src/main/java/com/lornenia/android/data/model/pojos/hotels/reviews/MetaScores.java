/*
 * Holds one sub-score of a hotel review, a key, a display label, a numeric score and a score
 * label. Gson fills it from the JSON keys in JsonKey. ReviewsScore carries a list of these through
 * a Parcel, writing four values that the private constructor reads back in the same order.
 */
package com.lornenia.android.data.model.pojos.hotels.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaScores implements Parcelable {

    @SerializedName(value = JsonKey.KEY) @Expose String mKey;
    @SerializedName(value = JsonKey.LABEL) @Expose String mLabel;
    /**
     * Unlike the other fields this is a double, so a missing score key leaves 0.0, not null.
     */
    @SerializedName(value = JsonKey.SCORE) @Expose double mScore;
    @SerializedName(value = JsonKey.SCORE_LABEL) @Expose String mScoreLabel;

    public String getKey() {
        return mKey;
    }

    public String getLabel() {
        return mLabel;
    }

    public double getScore() {
        return mScore;
    }

    public String getScoreLabel() {
        return mScoreLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: string, string, double, string. Reading the double at a different
        // position would misalign every value after it.
        dest.writeString(this.mKey);
        dest.writeString(this.mLabel);
        dest.writeDouble(this.mScore);
        dest.writeString(this.mScoreLabel);
    }

    public MetaScores() {
    }

    private MetaScores(Parcel in) {
        this.mKey = in.readString();
        this.mLabel = in.readString();
        // Must stay third, matching writeDouble in writeToParcel.
        this.mScore = in.readDouble();
        this.mScoreLabel = in.readString();
    }

    public static final Creator<MetaScores> CREATOR = new Creator<MetaScores>() {
        @Override
        public MetaScores createFromParcel(Parcel source) {
            return new MetaScores(source);
        }

        @Override
        public MetaScores[] newArray(int size) {
            return new MetaScores[size];
        }
    };

    private static final class JsonKey{
        static final String KEY = "key";
        static final String LABEL = "label";
        static final String SCORE= "score";
        static final String SCORE_LABEL = "score_label";
    }
}
