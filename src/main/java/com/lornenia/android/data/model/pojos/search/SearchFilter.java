/*
 * Describes one search filter as a key plus a map of named values, which Gson writes as key and
 * values. Public string constants give callers the key names and value names to build filters
 * with. Filters are also parcelled, key first and then the map, and the Parcel constructor reads
 * them back in that order.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SearchFilter implements Parcelable {

    public static final String KEY_LOCATIONS = "LOCATIONS";

    public static final String KEY_AMENITIES = "AMENITIES";
    public static final String KEY_PAY_AT_HOTEL = "PAYATHOTEL";
    public static final String KEY_LORNENIA_SELECTION = "LORNENIA_SELECTION";
    public static final String KEY_FREE_CANCELLATION = "FREE_CANCELLATION";
    public static final String KEY_RESIDENT_RATE = "SHOW_RESIDENT_RATES";
    public static final String KEY_PROPERTY_TYPE = "PROPERTY_TYPE";
    public static final String KEY_ROOM_TYPE = "ROOM_TYPE";
    public static final String KEY_PRICE = "PRICE";
    public static final String KEY_DEALS = "DEALS";
    public static final String KEY_STARS = "STARS";
    public static final String KEY_TRIPADVISOR_RATING = "TRIPADVISOR";

    public static final String VALUE_KEY_FROM = "FROM";
    public static final String VALUE_KEY_TO = "TO";
    public static final String VALUE_KEY_STATUS = "STATUS";
    public static final String VALUE_KEY_ONE_STAR = "ONE_STAR";
    public static final String VALUE_KEY_TWO_STARS = "TWO_STAR";
    public static final String VALUE_KEY_THREE_STARS = "THREE_STAR";
    public static final String VALUE_KEY_FOUR_STARS = "FOUR_STAR";
    public static final String VALUE_KEY_FIVE_STARS = "FIVE_STAR";

    @SerializedName(JsonKey.KEY)
    @Expose
    private String mKey;

    /**
     * Values are untyped Objects, so one filter can hold numbers, booleans or strings. Any value
     * stored here must be a type that Parcel.writeMap accepts, or parcelling throws.
     */
    @SerializedName(JsonKey.VALUES)
    @Expose
    private Map<String, Object> mValues;

    public String getKey() {
        return mKey;
    }

    public void setKey(String srchFilterKey) {
        mKey = srchFilterKey;
    }

    public Map<String, Object> getValues() {
        return mValues;
    }

    public void setValues(Map<String, Object> srchFilterValues) {
        mValues = srchFilterValues;
    }

    private static final class JsonKey {

        static final String KEY = "key";
        static final String VALUES = "values";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mKey);
        // The map is written last, so the Parcel constructor must read the key string before the
        // map.
        dest.writeMap(this.mValues);
    }

    /**
     * Keeps the given map itself rather than a copy, so later changes the caller makes to that map
     * show up in this filter.
     */
    public SearchFilter(String searchFilterKey, Map<String, Object> searchFilterValues) {
        this.mKey = searchFilterKey;
        this.mValues = searchFilterValues;
    }

    public SearchFilter() {
        // empty
    }

    private SearchFilter(Parcel in) {
        this.mKey = in.readString();
        // A LinkedHashMap keeps entries in the order they were read. Creating it before reading
        // also means mValues is never null after unparcelling.
        this.mValues = new LinkedHashMap<>();
        // readMap fills the map passed to it rather than returning a new one.
        in.readMap(this.mValues, HashMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable
            .Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel source) {
            return new SearchFilter(source);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };
}
