/*
 * Holds the refund policy of a hotel offer, which Gson fills from the JSON keys in JsonKey and
 * which Android can pass between components as a Parcelable. The Parcel form writes the
 * non-refundable flag, then the rule list, then the description. The private constructor reads
 * them back in that same order. The only mutator is setDescription, so other code can replace the
 * text after parsing.
 */
package com.lornenia.android.data.model.pojos.hotels.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotelRefundRules implements Parcelable {

    @SerializedName(value = JsonKey.RULES) @Expose List<RulesEntity> mRules;
    @SerializedName(value = JsonKey.DESCRIPTION) @Expose String mDescription;

    /**
     * A primitive, so it stays false when the JSON has no non_refundable key.
     */
    @SerializedName(value = JsonKey.NON_REFUNDABLE) @Expose boolean mNonRefundable;
    public List<RulesEntity> getRules() {
        return mRules;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description){
        mDescription = description;
    }

    public boolean isNonRefundable() {
        return mNonRefundable;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer in this code's style, so the flag travels as a byte: 1 for
        // true, 0 for false.
        dest.writeByte(this.mNonRefundable ? (byte) 1 : (byte) 0);
        dest.writeList(this.mRules);
        dest.writeString(this.mDescription);
    }

    public HotelRefundRules() {
    }

    private HotelRefundRules(Parcel in) {
        this.mNonRefundable = in.readByte() != 0;
        // A new list is created before readList fills it, so mRules is never null after
        // unparcelling, even when the source object had a null list.
        this.mRules = new ArrayList<RulesEntity>();
        in.readList(this.mRules, RulesEntity.class.getClassLoader());
        this.mDescription = in.readString();
    }

    public static final Parcelable.Creator<HotelRefundRules> CREATOR = new Parcelable.Creator<HotelRefundRules>() {
        @Override
        public HotelRefundRules createFromParcel(Parcel source) {
            return new HotelRefundRules(source);
        }

        @Override
        public HotelRefundRules[] newArray(int size) {
            return new HotelRefundRules[size];
        }
    };

    private static final class JsonKey{
        static final String RULES = "rules";
        static final String NON_REFUNDABLE = "non_refundable";
        static final String DESCRIPTION = "description";

    }

}
