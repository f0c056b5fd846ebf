/*
 * Holds an unchangeable pair of a field to sort on and a sort order, sent as JSON under field and
 * order and parcelled as two strings. Public constants supply field names and the normal or
 * reverse order strings for callers to pass in. The constructor does not check its arguments, so
 * any string, or null, is kept as given.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchSort implements Parcelable {

    public static final String NORMAL_ORDER = "normal";
    public static final String REVERSE_ORDER = "reverse";

    public static final String STARS_FIELD = "STARS";
    public static final String RATING_FIELD = "RATING";
    public static final String PRICE_FIELD = "PRICE";
    public static final String DISTANCE_FIELD = "DISTANCE";
    public static final String DEALS_FIELD = "DEALS";
    public static final String POPULARITY_FIELD = "MOST_POPULAR";
    public static final String REVIEW_SCORE_FIELD = "REVIEW_SCORE";

    /**
     * The final fields are set only in the constructors, so a sort cannot change after it is
     * created and can be shared, as SearchModel.clone does.
     */
    @SerializedName(JsonKey.FIELD)
    @Expose
    private final String mField;

    @SerializedName(JsonKey.ORDER)
    @Expose
    private final String mOrder;

    public SearchSort(String searchSortField, String searchSortOrder) {

        this.mField = searchSortField;
        this.mOrder = searchSortOrder;
    }

    public String getField() {
        return mField;
    }

    public String getOrder() {
        return mOrder;
    }

    public static final class JsonKey {

        static final String FIELD = "field";
        static final String ORDER = "order";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads field and then order, matching this write order.
        dest.writeString(this.mField);
        dest.writeString(this.mOrder);
    }

    private SearchSort(Parcel in) {
        this.mField = in.readString();
        this.mOrder = in.readString();
    }

    public static final Parcelable.Creator<SearchSort> CREATOR = new Parcelable.Creator<SearchSort>() {
        @Override
        public SearchSort createFromParcel(Parcel source) {
            return new SearchSort(source);
        }

        @Override
        public SearchSort[] newArray(int size) {
            return new SearchSort[size];
        }
    };
}
