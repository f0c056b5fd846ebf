/*
 * Models a region as Gson decodes it from the JSON keys in the nested JsonKey class, and lets it
 * pass between Android components as a Parcelable. The parcel carries no field names, so
 * writeToParcel and the private Parcel constructor must handle the fields in the same order.
 * CREATOR is the entry Android calls to rebuild an instance. A region can hold a parent region and
 * a list of child regions, so parceling recurses through both.
 */
package com.lornenia.android.data.model.pojos.regions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.common.Coordinates;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Region implements Parcelable {
    /**
     * Only mId, mHotelsType and mNameByLanguage have setters; the other fields are filled by Gson
     * or by unparceling.
     */
    @SerializedName(JsonKey.REGION_ID) @Expose private String mId;
    @SerializedName(JsonKey.NAME) @Expose private String mName;
    @SerializedName(JsonKey.TYPE) @Expose private String mType;
    @SerializedName(JsonKey.URI) @Expose private String mUri;
    @SerializedName(JsonKey.COORDINATES) @Expose private Coordinates mCoordinates;
    @SerializedName(JsonKey.CHILDREN) @Expose private List<Region> mChildRegions;
    @SerializedName(JsonKey.PARENT) @Expose private Region mParentRegion;
    @SerializedName(JsonKey.HOTELS_TYPE) @Expose private String mHotelsType;
    /**
     * Values are plain Objects, so whatever is stored here, by Gson or by setValues, must be a
     * type Parcel.writeMap can write.
     */
    @SerializedName(JsonKey.NAME_BY_LANGUAGE) @Expose private Map<String, Object> mNameByLanguage;

    public String getName() {
        return mName;
    }
    public String getType() {
        return mType;
    }
    public String getUri() {
        return mUri;
    }
    public Coordinates getCoordinates() {
        return mCoordinates;
    }
    public String getId() {
        return mId;
    }
    public void setId(String id) {
        mId = id;
    }

    public String getHotelsType() {
        return mHotelsType;
    }
    public void setHotelsType(String hotelsType) {
        mHotelsType = hotelsType;
    }

    /**
     * Stores the given map itself as the per-language names, replacing any earlier map.
     */
    public void setValues(Map<String, Object> values) {
        mNameByLanguage = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeString(mUri);
        // Nested parcelables are written with flags 0, and the reader loads them with the matching
        // class loader at the same position.
        dest.writeParcelable(mCoordinates, 0);
        dest.writeParcelable(mParentRegion, 0);
        dest.writeString(mHotelsType);
        // The list is turned into an array because the parcel stores parcelable arrays, not lists;
        // a null list is written as null and comes back as an empty list.
        dest.writeParcelableArray(mChildRegions != null ? mChildRegions.toArray(new Region[mChildRegions.size()]) : null, 0);
        dest.writeMap(mNameByLanguage);
    }
    public Region() {
    }

    private Region(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mType = in.readString();
        mUri = in.readString();
        mCoordinates = in.readParcelable(Coordinates.class.getClassLoader());
        mParentRegion = in.readParcelable(Region.class.getClassLoader());
        mHotelsType = in.readString();

        // Starts empty, so a region read from a parcel never has a null child list, even when null
        // was written.
        mChildRegions = new LinkedList<Region>();
        Parcelable[] parcelable = in.readParcelableArray(Region.class.getClassLoader());
        if (parcelable != null) {
            for (Parcelable p : parcelable) {
                // Each element is cast back to Region; the writer puts only Region instances into
                // this array.
                mChildRegions.add((Region)p);
            }
        }
        // Also created fresh, so the map is non-null after unparceling, and readMap fills it in
        // place.
        mNameByLanguage = new HashMap<>();
        in.readMap(mNameByLanguage, HashMap.class.getClassLoader());
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    /**
     * Json key constants.
     */
    private static final class JsonKey {
        static final String REGION_ID = "id";
        static final String NAME = "name";
        static final String TYPE = "type";
        static final String URI = "uri";
        static final String COORDINATES = "coordinates";
        static final String CHILDREN = "children";
        static final String PARENT = "parent";
        static final String HOTELS_TYPE = "hotels_type";
        static final String NAME_BY_LANGUAGE = "name_by_language";
    }
}
