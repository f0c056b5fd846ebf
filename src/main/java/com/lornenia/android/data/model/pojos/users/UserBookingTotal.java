/*
 * Holds a numeric value and its currency string from JSON; it has no constructor arguments or
 * setters, so Gson fills the fields through reflection.
 */
package com.lornenia.android.data.model.pojos.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBookingTotal {

    @Expose
    @SerializedName(JsonKey.VALUE)
    Double value;
    @Expose
    @SerializedName(JsonKey.CURRENCY)
    String currency;

    public Double getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    private static final class JsonKey {
        static final String VALUE = "value";
        static final String CURRENCY = "currency";
    }
}
