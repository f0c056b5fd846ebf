/*
 * Holds an error body the server sends as JSON, with a message, a code and a list of item-level
 * errors, mapped by Gson through the keys in JsonKey. It can also be passed through a Parcel:
 * writeToParcel emits the message, the code and the items as a Parcelable array, and the Parcel
 * constructor reads them back in that same order, so the two methods must change together.
 */
package com.lornenia.android.data.model.pojos.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LorneniaError implements Parcelable {

    @Expose
    @SerializedName(JsonKey.MESSAGE)
    String mMessage;

    @Expose
    @SerializedName(JsonKey.CODE)
    String mCode;

    @Expose
    @SerializedName(JsonKey.ERRORS)
    List<LorneniaErrorItem> mErrorsList;


    public String getMessage() {
        return mMessage;
    }

    public String getCode() {
        return mCode;
    }

    public List<LorneniaErrorItem> getErrorsList() {
        return mErrorsList;
    }

    private static final class JsonKey {
        static final String MESSAGE = "message";
        static final String CODE = "code";
        static final String ERRORS = "errors";
    }

    public static final Creator<LorneniaError> CREATOR = new Creator<LorneniaError>() {
        @Override
        public LorneniaError createFromParcel(Parcel in) {
            return new LorneniaError(in);
        }

        @Override
        public LorneniaError[] newArray(int size) {
            return new LorneniaError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessage);
        dest.writeString(mCode);
        // A null list is written as a null array; the Parcel constructor turns that back into an
        // empty list, so after a round trip through a Parcel getErrorsList returns an empty list
        // rather than null.
        dest.writeParcelableArray(mErrorsList != null ? mErrorsList.toArray(new LorneniaErrorItem[mErrorsList.size()]) : null, 0);
    }


    protected LorneniaError(Parcel in) {
        mMessage = in.readString();
        mCode = in.readString();
        mErrorsList = new ArrayList<>();
        Parcelable[] parcelVegetarianDateRestrictionArray = in.readParcelableArray(LorneniaErrorItem.class.getClassLoader());
        mErrorsList = new ArrayList<>();
        if (parcelVegetarianDateRestrictionArray != null) {
            // Each element is cast back to LorneniaErrorItem, which holds because writeToParcel
            // only puts LorneniaErrorItem entries into the array.
            for (Parcelable p : parcelVegetarianDateRestrictionArray) {
                mErrorsList.add((LorneniaErrorItem) p);
            }
        }
    }

}
