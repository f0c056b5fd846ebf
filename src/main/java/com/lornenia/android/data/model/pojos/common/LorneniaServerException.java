/*
 * Reports a failed server call as an Exception that also carries the parsed LorneniaError body and
 * a numeric network error code, and can be sent through a Parcel.
 */
package com.lornenia.android.data.model.pojos.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LorneniaServerException extends Exception implements Parcelable {
    private LorneniaError error;
    /**
     * Stays 0 when the exception is built from a message only or with no arguments, so callers see
     * 0 unless a code was passed to the three-argument constructor or to the setter.
     */
    private int networkErrorCode;


    public LorneniaServerException(int code, String message, LorneniaError error) {
        super(message);
        this.networkErrorCode = code;
        this.error = error;
    }
    public LorneniaServerException(String message) {
        super(message);
    }


    public LorneniaError getError() {
        return error;
    }

    public void setError(LorneniaError error) {
        this.error = error;
    }

    public int getNetworkErrorCode() {
        return networkErrorCode;
    }

    public void setNetworkErrorCode(int networkErrorCode) {
        this.networkErrorCode = networkErrorCode;
    }

    /**
     * Reads the error body, which may be null, and then the code, in the same order writeToParcel
     * writes them.
     */
    protected LorneniaServerException(Parcel in) {
        error = in.readParcelable(LorneniaError.class.getClassLoader());
        networkErrorCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(error, 0);
        dest.writeInt(networkErrorCode);
    }

    public static final Creator<LorneniaServerException> CREATOR = new Creator<LorneniaServerException>() {
        @Override
        public LorneniaServerException createFromParcel(Parcel in) {
            return new LorneniaServerException(in);
        }

        @Override
        public LorneniaServerException[] newArray(int size) {
            return new LorneniaServerException[size];
        }
    };

    public LorneniaServerException() {

    }
}
