/*
 * Holds one autocomplete suggestion from a search endpoint, decoded by Gson and parcelable so it
 * can move between Android components. The GenericSearchModel methods forward to the plain getters
 * and setters, so code that handles search models in general reads the same fields as code that
 * uses this class directly. populate fills a suggestion from a TopDestination through those same
 * interface getters. writeToParcel and the Parcel constructor must keep one field order.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.topdestinations.TopDestination;

public class Autocomplete implements Parcelable, GenericSearchModel {
    /**
     * These are public type marker strings; setType accepts any string, so they share the mType
     * field with type values decoded from JSON.
     */
    public static final String DID_YOU_MEAN_TYPE = "DID_YOU_MEAN";
    public static final String LAST_SEARCH = "LAST_SEARCH";
    public static final String EMPTY_SUGGESTIONS_TYPE = "EMPTY";
    public static final String SEPARATOR = "SEPARATOR";

    @SerializedName(JsonKey.OBJECT_ID) @Expose String mObjectId;
    @SerializedName(JsonKey.URI) @Expose String mUri;
    @SerializedName(JsonKey.TYPE) @Expose String mType;
    @SerializedName(JsonKey.NAME) @Expose String mName;
    @SerializedName(JsonKey.HIGHLIGHT_NAME) @Expose String mHighlightName;
    /**
     * A primitive, so it reads false when the JSON has no such key; the parcel carries it as one
     * byte.
     */
    @SerializedName(JsonKey.FUZZY_RESULT) @Expose boolean mFuzzyResult;
    @SerializedName(JsonKey.COUNTRY) @Expose String mCountry;
    @SerializedName(JsonKey.PARENT_REGION_NAME) @Expose String mParentRegionName;
    @SerializedName(JsonKey.HOTEL_PROVIDER) @Expose String mHotelProvider;
    /**
     * Also a primitive, so it defaults to 0 when the key is missing.
     */
    @SerializedName(JsonKey.COUNT) @Expose int mCount;
    @SerializedName(JsonKey.COUNT_TEXT) @Expose String mCountText;

    @Override
    public String getSearchModelName() {
        return getName();
    }

    @Override
    public String getSearchModelUri() {
        return getUri();
    }

    @Override
    public String getSearchModelType() {
        return getType();
    }

    @Override
    public String getSearchModelHotelProvider() {
        return getHotelProvider();
    }

    @Override
    public void setSearchModelHotelProvider(String hotelProvider) {
        setHotelProvider(hotelProvider);
    }

    /**
     * The interface calls this an id; here it returns the object id.
     */
    @Override
    public String getSearchModelId() {
        return getObjectId();
    }

    @Override
    public String getSearchModelCountry() {
        return getCountry();
    }


    public String getObjectId() {
        return mObjectId;
    }

    /**
     * Sets mObjectId, the value that both getObjectId and getSearchModelId return.
     */
    public void setId(String id) {
        mObjectId = id;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isFuzzyResult() {
        return mFuzzyResult;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        // Null and empty input both end up as the empty string, so a country set through this
        // setter is never null; Gson and unparceling bypass this setter and can still leave null.
        mCountry = country == null || country.isEmpty() ? "" : country;
    }

    public String getParentRegionName() {
        return mParentRegionName;
    }

    public String getHotelProvider() {
        return mHotelProvider;
    }

    public void setHotelProvider(String hotelProvider) {
        mHotelProvider = hotelProvider;
    }

    public int getCount() {
        return mCount;
    }

    public void setType(String type) {
        mType = type;
    }

    public Autocomplete() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mObjectId);
        dest.writeString(mUri);
        dest.writeString(mType);
        dest.writeString(mName);
        dest.writeString(mHighlightName);
        // The boolean goes through the parcel as a byte, 1 for true and 0 for false; the reader
        // treats any non-zero byte as true.
        dest.writeByte((byte) (mFuzzyResult ? 1 : 0));
        dest.writeString(mCountry);
        dest.writeString(mParentRegionName);
        dest.writeString(mHotelProvider);
        dest.writeInt(mCount);
        dest.writeString(mCountText);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; moving or adding a field on one side only
     * shifts every later value.
     */
    private Autocomplete(Parcel in) {
        mObjectId = in.readString();
        mUri = in.readString();
        mType = in.readString();
        mName = in.readString();
        mHighlightName = in.readString();
        mFuzzyResult = in.readByte() != 0;
        mCountry = in.readString();
        mParentRegionName = in.readString();
        mHotelProvider = in.readString();
        mCount = in.readInt();
        mCountText = in.readString();
    }

    public static final Creator<Autocomplete> CREATOR = new Creator<Autocomplete>() {
        @Override
        public Autocomplete createFromParcel(Parcel in) {
            return new Autocomplete(in);
        }

        @Override
        public Autocomplete[] newArray(int size) {
            return new Autocomplete[size];
        }
    };

    /**
     * Copies type, uri, name, hotel provider and id from the item's search model getters. Country,
     * highlight name, fuzzy flag, parent region name and counts keep whatever they held, so on a
     * fresh Autocomplete they stay null, false or 0. Country is not copied even though the item's
     * interface could supply it.
     */
    public void populate(TopDestination item) {
        setType(item.getSearchModelType());
        setUri(item.getSearchModelUri());
        setName(item.getSearchModelName());
        setHotelProvider(item.getSearchModelHotelProvider());
        setId(item.getSearchModelId());
    }

    private static class JsonKey {
        static final String OBJECT_ID = "object_id";
        static final String URI = "uri";
        static final String TYPE = "type";
        static final String NAME = "name";
        static final String HIGHLIGHT_NAME = "highlight_name";
        static final String FUZZY_RESULT = "fuzzy_result";
        static final String COUNTRY = "country";
        static final String PARENT_REGION_NAME = "parent_region_name";
        static final String HOTEL_PROVIDER = "hotel_provider";
        static final String COUNT = "count";
        static final String COUNT_TEXT = "count_text";
    }
}
