/*
 * Carries three optional string extras of a booking, read and written by Gson under the keys in
 * the nested JsonKey class and passed between Android components as a Parcelable. Values are fixed
 * at construction and only getters are exposed. The Parcel round trip is positional, so
 * writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingExtraFields implements Parcelable {

    @Expose
    @SerializedName(JsonKey.UNICEF_DONATION)
    String unicefDonation;

    @Expose
    @SerializedName(JsonKey.TIVAGO_SIM_CARD)
    String tivagoSimCard;

    @Expose
    @SerializedName(JsonKey.TIVAGO_SIM_DESCRIPTION)
    String tivagoSimDescription;

    public BookingExtraFields(String unicefDonation, String tivagoSimCard, String tivagoSimDescription) {

        this.unicefDonation = unicefDonation;
        this.tivagoSimCard = tivagoSimCard;
        this.tivagoSimDescription = tivagoSimDescription;
    }

    public String getUnicefDonation() {
        return unicefDonation;
    }

    public String getTivagoSimCard() {
        return tivagoSimCard;
    }

    public String getTivagoSimDescription() {
        return tivagoSimDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; readString hands null back, so absent extras survive
        // the round trip unchanged.
        dest.writeString(this.unicefDonation);
        dest.writeString(this.tivagoSimCard);
        dest.writeString(this.tivagoSimDescription);
    }

    private BookingExtraFields(Parcel in) {
        this.unicefDonation = in.readString();
        this.tivagoSimCard = in.readString();
        this.tivagoSimDescription = in.readString();
    }

    public static final Parcelable.Creator<BookingExtraFields> CREATOR = new Parcelable.Creator<BookingExtraFields>() {
        @Override
        public BookingExtraFields createFromParcel(Parcel source) {
            return new BookingExtraFields(source);
        }

        @Override
        public BookingExtraFields[] newArray(int size) {
            return new BookingExtraFields[size];
        }
    };

    private static final class JsonKey {
        static final String UNICEF_DONATION = "unicef_donation";
        static final String TIVAGO_SIM_CARD = "tivago_sim_card";
        static final String TIVAGO_SIM_DESCRIPTION = "tivago_sim_description";
    }
}
