/*
 * Holds the expected penalty and refund of a cancellation as BookingPrice objects, plus the policy
 * text. Gson fills it from expected_penalty, expected_refund and cancellation_policy, and it can
 * be sent through Android parcels. No setters exist, so values set by the constructor, Gson or a
 * parcel change only if package code writes the fields directly.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancellationInfo implements Parcelable {

    @Expose
    @SerializedName(JsonKey.TOTAL_PENALTY)
    BookingPrice totalPenalty;
    /**
     * The field names say total while the JSON keys say expected; the keys in JsonKey decide what
     * is read.
     */
    @Expose
    @SerializedName(JsonKey.TOTAL_REFUND)
    BookingPrice totalRefund;
    @Expose
    @SerializedName(JsonKey.CANCELLATION_POLICY)
    String cancellationPolicy;

    public BookingPrice getTotalPenalty() {
        return totalPenalty;
    }

    public BookingPrice getTotalRefund() {
        return totalRefund;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public CancellationInfo(BookingPrice totalPenalty, BookingPrice totalRefund, String cancellationPolicy) {
        this.totalPenalty = totalPenalty;
        this.totalRefund = totalRefund;
        this.cancellationPolicy = cancellationPolicy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The penalty is written before the refund, and the private constructor reads them in the
        // same order. Both are BookingPrice, so swapping one side would silently exchange the
        // amounts rather than fail.
        dest.writeParcelable(this.totalPenalty, 0);
        dest.writeParcelable(this.totalRefund, 0);
        dest.writeString(this.cancellationPolicy);
    }

    /**
     * Private, so only CREATOR can rebuild an instance from a parcel.
     */
    private CancellationInfo(Parcel in) {
        this.totalPenalty = in.readParcelable(BookingPrice.class.getClassLoader());
        this.totalRefund = in.readParcelable(BookingPrice.class.getClassLoader());
        this.cancellationPolicy = in.readString();
    }

    public static final Creator<CancellationInfo> CREATOR = new Creator<CancellationInfo>() {
        @Override
        public CancellationInfo createFromParcel(Parcel source) {
            return new CancellationInfo(source);
        }

        @Override
        public CancellationInfo[] newArray(int size) {
            return new CancellationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private static final class JsonKey {
        static final String TOTAL_PENALTY = "expected_penalty";
        static final String TOTAL_REFUND = "expected_refund";
        static final String CANCELLATION_POLICY = "cancellation_policy";
    }
}
