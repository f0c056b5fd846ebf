package com.lornenia.android.data.model.pojos.regions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.lornenia.android.data.model.pojos.common.Coordinates;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Region implements Parcelable {
    @c_2(a = JsonKey.REGION_ID) @a_2 private String mId;
    @c_2(a = JsonKey.NAME) @a_2 private String mName;
    @c_2(a = JsonKey.TYPE) @a_2 private String mType;
    @c_2(a = JsonKey.URI) @a_2 private String mUri;
    @c_2(a = JsonKey.COORDINATES) @a_2 private Coordinates mCoordinates;
    @c_2(a = JsonKey.CHILDREN) @a_2 private List<Region> mChildRegions;
    @c_2(a = JsonKey.PARENT) @a_2 private Region mParentRegion;
    @c_2(a = JsonKey.HOTELS_TYPE) @a_2 private String mHotelsType;
    @c_2(a = JsonKey.NAME_BY_LANGUAGE) @a_2 private Map<String, Object> mNameByLanguage;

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
        dest.writeParcelable(mCoordinates, 0);
        dest.writeParcelable(mParentRegion, 0);
        dest.writeString(mHotelsType);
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

        mChildRegions = new LinkedList<Region>();
        Parcelable[] parcelable = in.readParcelableArray(Region.class.getClassLoader());
        if (parcelable != null) {
            for (Parcelable p : parcelable) {
                mChildRegions.add((Region)p);
            }
        }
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
