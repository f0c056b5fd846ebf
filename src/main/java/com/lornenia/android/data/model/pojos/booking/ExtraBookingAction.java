/*
 * Immutable Gson-mapped value for one extra booking action: a property name, its type, a display
 * title and description, and its current value, all strings. Gson fills the fields from the
 * JsonKey names, or the public constructor sets them. writeToParcel and the private Parcel
 * constructor carry the same five strings across Android Parcels, so the object can travel in
 * Intents or Bundles.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraBookingAction implements Parcelable {

    @Expose
    @SerializedName(JsonKey.PROPERTY)
    String property;
    @Expose
    @SerializedName(JsonKey.TYPE)
    String type;
    @Expose
    @SerializedName(JsonKey.TITLE)
    String title;
    @Expose
    @SerializedName(JsonKey.DESCRIPTION)
    String description;
    @Expose
    @SerializedName(JsonKey.CURRENT_VALUE)
    String currentValue;

    public ExtraBookingAction(String property, String type, String title, String description, String currentValue) {
        this.property = property;
        this.type = type;
        this.title = title;
        this.description = description;
        this.currentValue = currentValue;
    }

    public String getProperty() {
        return property;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed order, and the Parcel constructor reads them back in
     * exactly this order. Adding, removing or reordering a field must change both methods
     * together, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(property);
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(currentValue);
    }

    public static final Creator<ExtraBookingAction> CREATOR = new Creator<ExtraBookingAction>() {
        @Override
        public ExtraBookingAction createFromParcel(Parcel in) {
            return new ExtraBookingAction(in);
        }

        @Override
        public ExtraBookingAction[] newArray(int size) {
            return new ExtraBookingAction[size];
        }
    };

    /**
     * Used only by CREATOR; readString gives back null for a field that was null when written, so
     * nulls round-trip unchanged.
     */
    private ExtraBookingAction(Parcel in) {
        property = in.readString();
        type = in.readString();
        title = in.readString();
        description = in.readString();
        currentValue = in.readString();
    }

    public static final class JsonKey {
        public static final String PROPERTY = "property";
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        /**
         * The field is named currentValue but the key is snake_case, so the annotation decides the
         * JSON key, not the field name.
         */
        public static final String CURRENT_VALUE = "current_value";
    }
}
