/*
 * Holds one refund rule of a hotel offer as six raw strings filled by Gson from the keys in
 * JsonKey. It is also a Parcelable, which lets HotelRefundRules carry a list of these rules
 * through a Parcel. Any numeric values stay as text, so callers parse them as needed.
 */
package com.lornenia.android.data.model.pojos.hotels.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RulesEntity implements Parcelable {

    /**
     * Every field is a String, so Gson keeps values such as a charge or a time as the text it
     * received, and a missing key leaves null.
     */
    @SerializedName(value = JsonKey.FIXED_CHARGE) @Expose String fixed_charge;
    @SerializedName(value = JsonKey.FIXED_CHARGE_CURRENCY) @Expose String fixedChargeCurrency;
    @SerializedName(value = JsonKey.UNIT_BEFORE_CHECKIN) @Expose String unit_before_checkin;
    @SerializedName(value = JsonKey.CHARGE_PERCENTAGE_TOTAL) @Expose String charge_percentage_total;
    @SerializedName(value = JsonKey.TIME_BEFORE_CHECKIN) @Expose String time_before_checkin;
    @SerializedName(value = JsonKey.CHARGE_PERCENTAGE_AVERAGE_PRICE) @Expose String charge_percentage_average_price;

    /**
     * Public, non-final strings that other code can compare with unit_before_checkin; nothing in
     * this class reads them.
     */
    public static String DAYS_UNITS = "days";
    public static String HOURS_UNITS = "hours";

    public String getFixed_charge() {
        return fixed_charge;
    }

    public String getFixedChargeCurrency() {
        return fixedChargeCurrency;
    }

    public String getUnit_before_checkin() {
        return unit_before_checkin;
    }

    public String getCharge_percentage_total() {
        return charge_percentage_total;
    }

    public String getTime_before_checkin() {
        return time_before_checkin;
    }

    public String getCharge_percentage_average_price() {
        return charge_percentage_average_price;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings are written in one fixed order that the Parcel constructor must repeat
        // exactly. All six have the same type, so a swap would not fail; it would silently move
        // values into the wrong fields, for example a currency into the unit.
        dest.writeString(this.fixed_charge);
        dest.writeString(this.fixedChargeCurrency);
        dest.writeString(this.unit_before_checkin);
        dest.writeString(this.charge_percentage_total);
        dest.writeString(this.time_before_checkin);
        dest.writeString(this.charge_percentage_average_price);
    }

    public RulesEntity() {
    }

    private RulesEntity(Parcel in) {
        // Reads mirror writeToParcel one for one: fixed charge, currency, unit, total percentage,
        // time, average-price percentage.
        this.fixed_charge = in.readString();
        this.fixedChargeCurrency = in.readString();
        this.unit_before_checkin = in.readString();
        this.charge_percentage_total = in.readString();
        this.time_before_checkin = in.readString();
        this.charge_percentage_average_price = in.readString();
    }

    public static final Parcelable.Creator<RulesEntity> CREATOR = new Parcelable.Creator<RulesEntity>() {
        @Override
        public RulesEntity createFromParcel(Parcel source) {
            return new RulesEntity(source);
        }

        @Override
        public RulesEntity[] newArray(int size) {
            return new RulesEntity[size];
        }
    };

    /**
     * Wire names for the JSON fields; they must match the server keys exactly, because Gson maps
     * by these strings.
     */
    private static final class JsonKey{
        static final String FIXED_CHARGE = "fixed_charge";
        static final String FIXED_CHARGE_CURRENCY = "fixed_charge_currency";
        static final String UNIT_BEFORE_CHECKIN = "unit_before_checkin";
        static final String CHARGE_PERCENTAGE_TOTAL = "charge_percentage_total";
        static final String TIME_BEFORE_CHECKIN = "time_before_checkin";
        static final String CHARGE_PERCENTAGE_AVERAGE_PRICE = "charge_percentage_average_price";
    }
}
