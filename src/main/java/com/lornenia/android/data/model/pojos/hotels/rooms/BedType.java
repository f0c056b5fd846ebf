/*
 * Holds one bed type of a room as an id and a label, filled by Gson from JSON. Room sends lists of
 * these through a Parcel as an array, each written as two strings.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BedType implements Parcelable {

    @SerializedName(value = JsonKey.ID) @Expose String mId;
    @SerializedName(value = JsonKey.LABEL) @Expose String mLabel;

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first and the label second; the Parcel constructor reads them back in
        // that order, so the two lines must stay in step.
        dest.writeString(this.mId);
        dest.writeString(this.mLabel);
    }

    public BedType() {
    }

    private BedType(Parcel in) {
        this.mId = in.readString();
        this.mLabel = in.readString();
    }

    public static final Creator<BedType> CREATOR = new Creator<BedType>() {
        @Override
        public BedType createFromParcel(Parcel source) {
            return new BedType(source);
        }

        @Override
        public BedType[] newArray(int size) {
            return new BedType[size];
        }
    };

    private static final class JsonKey{
        static final String ID = "id";
        static final String LABEL = "label";
    }
}
