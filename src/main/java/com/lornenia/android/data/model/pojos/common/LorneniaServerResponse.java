/*
 * Models a plain status-and-message reply from the server, filled by Gson from the JSON keys in
 * JsonKey or built directly, and passed between components through a Parcel.
 */
package com.lornenia.android.data.model.pojos.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorneniaServerResponse implements Parcelable {

    @Expose
    @SerializedName(JsonKey.STATUS)
    private String status;

    @Expose
    @SerializedName(JsonKey.MESSAGE)
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    private static final class JsonKey {
        static final String STATUS = "status";
        static final String MESSAGE = "message";
    }

    /**
     * Leaves both fields null; Gson can create the object this way and then set the exposed
     * fields.
     */
    public LorneniaServerResponse() {
    }

    public LorneniaServerResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public static final Creator<LorneniaServerResponse> CREATOR = new Creator<LorneniaServerResponse>() {
        @Override
        public LorneniaServerResponse createFromParcel(Parcel in) {
            return new LorneniaServerResponse(in);
        }

        @Override
        public LorneniaServerResponse[] newArray(int size) {
            return new LorneniaServerResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is written before message, matching the read order in the private Parcel
        // constructor that CREATOR calls.
        dest.writeString(status);
        dest.writeString(message);
    }


    /**
     * Private, so parcels are turned back into objects only through CREATOR.
     */
    private LorneniaServerResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
    }


}
