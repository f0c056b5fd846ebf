/*
 * Describes one update notice that Gson decodes from JSON: its type, the version-code range it
 * applies to, and the text and link to show. It can be passed along as a Parcelable. The static
 * helpers narrow a list: filter keeps one update type, and removeObsoleteUpdates keeps entries
 * whose range covers a given version code. Both return new lists and leave the input untouched.
 * toMD5 hashes the toString text, giving a fingerprint of every field.
 */
package com.lornenia.android.data.model.pojos.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.utils.hashing.HashUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUpdate implements Parcelable {

    //json_key
    public static final class JsonKey {

        static final String APP_NAME = "app_name";
        static final String UPDATE_TYPE = "update_type";
        static final String PACKAGE_NAME = "package_name";
        static final String MIN_VERSION = "min_version";
        static final String MAX_VERSION = "max_version";
        static final String TITLE = "title";
        static final String MESSAGE = "message";
        static final String STORE_LINK = "store_link";
    }

    //Update types
    public static final class UpdateType {
        public static final String FORCE = "FORCE";
        public static final String SCREEN = "SCREEN";
        public static final String SUGGESTION = "SUGGESTION";
    }

    @Expose
    @SerializedName(JsonKey.APP_NAME)
    String mAppName;

    @Expose
    @SerializedName(JsonKey.UPDATE_TYPE)
    String mUpdateType;

    @Expose
    @SerializedName(JsonKey.PACKAGE_NAME)
    String mPackageName;

    @Expose
    @SerializedName(JsonKey.MIN_VERSION)
    String mMinVersion;

    @Expose
    @SerializedName(JsonKey.MAX_VERSION)
    String mMaxVersion;

    @Expose
    @SerializedName(JsonKey.TITLE)
    String mTitle;

    public String getUpdateType() {
        return mUpdateType;
    }

    @Expose
    @SerializedName(JsonKey.MESSAGE)
    String mMessage;

    @Expose
    @SerializedName(JsonKey.STORE_LINK)
    String mStoreLink;

    public String getMinVersion() {
        return mMinVersion;
    }

    public String getMaxVersion() {
        return mMaxVersion;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getStoreLink() {
        return mStoreLink;
    }

    @Override
    public String toString() {
        return "AppUpdate{" +
                "mAppName='" + mAppName + '\'' +
                ", mUpdateType='" + mUpdateType + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mMinVersion='" + mMinVersion + '\'' +
                ", mMaxVersion='" + mMaxVersion + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mMessage='" + mMessage + '\'' +
                ", mStoreLink='" + mStoreLink + '\'' +
                '}';
    }

    /**
     * The hash input is toString, so changing any field, or the format or field order of toString,
     * gives a different digest.
     */
    public String toMD5() {
        return HashUtils.md5Hex(toString());
    }


    /**
     * Keeps the input order, and the match ignores case, so a stored "force" passes a request for
     * UpdateType.FORCE. An empty input gives an empty list.
     */
    public static List<AppUpdate> filter(List<AppUpdate> appUpdateList, String updateType) {
        List<AppUpdate> newList = new ArrayList<>();
        for (AppUpdate appUpdate : appUpdateList) {
            if (appUpdate.getUpdateType().equalsIgnoreCase(updateType)) {
                newList.add(appUpdate);
            }
        }
        return newList;
    }

    //Remove updates for a particular version
    // < Min, > Max
    public static List<AppUpdate> removeObsoleteUpdates(List<AppUpdate> appUpdateList, int versionCode) {
        List<AppUpdate> newList = new ArrayList<>();
        for (AppUpdate appUpdate : appUpdateList) {
            // Both bounds are inclusive: min "10" and max "20" keep version codes 10 through 20
            // and drop 21. If either bound is missing or not a number, parseInt throws and both
            // end as -1, because max is never assigned or min is reset. Such an entry then
            // survives only for version code -1.
            int min = -1;
            int max = -1;
            try {
                min = Integer.parseInt(appUpdate.getMinVersion());
                max = Integer.parseInt(appUpdate.getMaxVersion());
            } catch (Exception e) {
                min = -1;
            }

            if (versionCode >= min && versionCode <= max) {
                newList.add(appUpdate);
            }

        }
        return newList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly.
        dest.writeString(this.mAppName);
        dest.writeString(this.mUpdateType);
        dest.writeString(this.mPackageName);
        dest.writeString(this.mMinVersion);
        dest.writeString(this.mMaxVersion);
        dest.writeString(this.mTitle);
        dest.writeString(this.mMessage);
        dest.writeString(this.mStoreLink);
    }

    private AppUpdate(Parcel in) {
        this.mAppName = in.readString();
        this.mUpdateType = in.readString();
        this.mPackageName = in.readString();
        this.mMinVersion = in.readString();
        this.mMaxVersion = in.readString();
        this.mTitle = in.readString();
        this.mMessage = in.readString();
        this.mStoreLink = in.readString();
    }

    public static final Parcelable.Creator<AppUpdate> CREATOR = new Parcelable.Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel source) {
            return new AppUpdate(source);
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };
}
