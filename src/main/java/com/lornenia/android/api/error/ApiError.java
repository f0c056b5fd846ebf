/*
 * Models an error body returned by the API. Gson fills the exposed code, message and errors fields
 * from JSON, while the HTTP status is stored separately through setStatusCode. Both this type and
 * its nested detail type can travel through Android Parcels, writing and reading their fields in a
 * fixed matching order.
 */
package com.lornenia.android.api.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiError implements Parcelable {
    @SerializedName("code")
    @Expose
    String code;
    @SerializedName("message")
    @Expose
    String message;
    @SerializedName("errors")
    @Expose
    List<ErrorDetail> errors;

    int statusCode;

    /**
     * Package-private, so only code in this package can set or replace the status. For example,
     * ApiException.fromThrowable turns a 400 carrying INVALID_USER_TOKEN into 419.
     */
    void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public List<ErrorDetail> getErrors() {
        return errors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order statusCode, message, code, errors; the Parcel constructor reads in
        // exactly this order, and any mismatch would shift values into the wrong fields.
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.code);
        // A null errors list is written as a null marker and comes back as null rather than as an
        // empty list.
        dest.writeTypedList(this.errors);
    }

    protected ApiError(Parcel in) {
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.code = in.readString();
        this.errors = in.createTypedArrayList(ErrorDetail.CREATOR);
    }

    public static final Creator<ApiError> CREATOR = new Creator<ApiError>() {
        @Override
        public ApiError createFromParcel(Parcel source) {
            return new ApiError(source);
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };

    /**
     * One entry of the errors array, pairing a message with the location it refers to; it is
     * parcelable so it can be written inside ApiError's typed list.
     */
    public static class ErrorDetail implements Parcelable {
        @SerializedName("location")
        @Expose
        String location;
        @SerializedName("message")
        @Expose
        String message;

        public String getMessage() {
            return message;
        }

        public String getLocation() {
            return location;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes message before location, the reverse of the field declarations; the Parcel
            // constructor mirrors this order.
            dest.writeString(this.message);
            dest.writeString(this.location);
        }

        /**
         * Public no-argument constructor that Gson can use to create details from JSON before
         * setting the fields by reflection.
         */
        public ErrorDetail() {
        }

        protected ErrorDetail(Parcel in) {
            this.message = in.readString();
            this.location = in.readString();
        }

        public static final Creator<ErrorDetail> CREATOR = new Creator<ErrorDetail>() {
            @Override
            public ErrorDetail createFromParcel(Parcel source) {
                return new ErrorDetail(source);
            }

            @Override
            public ErrorDetail[] newArray(int size) {
                return new ErrorDetail[size];
            }
        };
    }
}
