/*
 * Holds a search request that Gson serializes: type, coordinates or region, check-in and check-out
 * strings, room and adult counts, paging, currency, filters and sort. It also holds day, month and
 * year ints and a hotel provider string, which carry no Gson annotations. The Parcel writes every
 * field and reads them back in the same order. Room and adult accessors fall back to defaults, and
 * the date ints drive the nights count through DateUtils. clone makes a shallow copy whose
 * reference fields point at the same objects as the original.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchModel implements Parcelable, Cloneable {

    /**
     * DEFAULT_ROOMS and DEFAULT_ADULTS are the values the count getters and setters substitute for
     * null.
     */
    public static final int DEFAULT_ROOMS = 1;
    public static final int DEFAULT_ADULTS = 1;
    public static final int DEFAULT_CHILDREN = 0;
    public static final int DEFAULT_AGE = 0;

    /**
     * These are the values for the type field; buildSearchBody sets TYPE_NEARBY for location
     * searches.
     */
    public static final String TYPE_REGION = "region";
    public static final String TYPE_HOTEL = "hotel";
    public static final String TYPE_NEARBY = "nearby";


    @SerializedName(JsonKey.TYPE)
    @Expose
    private String mType;

    @SerializedName(JsonKey.COORDINATES)
    @Expose
    private SearchModelCoordinates mCoordinates;

    @SerializedName(JsonKey.REGION)
    @Expose
    private String mRegion;

    @SerializedName(JsonKey.CHECKIN)
    @Expose
    private String mCheckin;

    @SerializedName(JsonKey.CHECKOUT)
    @Expose
    private String mCheckout;

    @SerializedName(JsonKey.NR_ADULTS)
    @Expose
    private Integer mNrAdults;

    @SerializedName(JsonKey.NR_ROOMS)
    @Expose
    private Integer mNrRooms;

    @SerializedName(JsonKey.PER_PAGE)
    @Expose
    private Integer mPerPage;

    @SerializedName(JsonKey.PAGE)
    @Expose
    private Integer mPage;

    @SerializedName(JsonKey.CURRENCY)
    @Expose
    private String mCurrency;

    @SerializedName(JsonKey.FILTERS)
    @Expose
    private List<SearchFilter> mFilters;

    @SerializedName(JsonKey.SORT)
    @Expose
    private SearchSort mSort;

    /**
     * mHotelProvider and the six date ints have no Gson annotations and are carried in memory and
     * through the Parcel.
     */
    private String mHotelProvider;

    /**
     * The ints default to zero, so a model whose dates were never set reports day, month and year
     * as 0.
     */
    private int mCheckinDay;
    private int mCheckinMonth;
    private int mCheckinYear;
    private int mCheckoutDay;
    private int mCheckoutMonth;
    private int mCheckoutYear;

    /**
     * Returns a copy through Object.clone. The setter calls that follow rewrite the values already
     * copied, except for the two counts, whose getters replace null. If cloning is refused, it
     * returns an empty model instead of throwing.
     */
    @Override
    public SearchModel clone() {
        SearchModel clonedModel;
        try {
            // Object.clone copies each field as it stands. Reference fields such as the filters
            // list, coordinates and sort are shared, so adding to the clone's filter list also
            // changes the original's list.
            clonedModel =  (SearchModel) super.clone();

            clonedModel.setCheckin(getCheckin());
            clonedModel.setCheckout(getCheckout());

            clonedModel.setCheckinDay(getCheckinDay());
            clonedModel.setCheckinMonth(getCheckinMonth());
            clonedModel.setCheckinYear(getCheckinYear());

            clonedModel.setCheckoutDay(getCheckoutDay());
            clonedModel.setCheckoutMonth(getCheckoutMonth());
            clonedModel.setCheckoutYear(getCheckoutYear());

            clonedModel.setCoordinates(getCoordinates());
            clonedModel.setRegion(getRegion());
            clonedModel.setType(getType());

            clonedModel.setSort(getSort());
            clonedModel.setFilters(getFilters());
            clonedModel.setHotelProvider(getHotelProvider());

            clonedModel.setCurrency(getCurrency());
            clonedModel.setPage(getPage());
            clonedModel.setPerPage(getPerPage());

            // Because the getters replace null with the defaults, a null count in the original
            // becomes 1 in the clone. For example, mNrRooms null gives the clone mNrRooms 1.
            clonedModel.setNrRooms(getNrRooms());
            clonedModel.setNrAdults(getNrAdults());
        } catch (CloneNotSupportedException e) {
            clonedModel = new SearchModel();
        }

        return clonedModel;
    }

    public SearchModel() {
        // empty
    }

    //******************************EXTRA FIELDS (NOT PART OF THE JSON)*************************//

    public int getCheckinDay() {
        return mCheckinDay;
    }

    public void setCheckinDay(int checkinDay) {
        this.mCheckinDay = checkinDay;
    }

    public int getCheckinMonth() {
        return mCheckinMonth;
    }

    public void setCheckinMonth(int checkinMonth) {
        this.mCheckinMonth = checkinMonth;
    }

    public int getCheckinYear() {
        return mCheckinYear;
    }

    public void setCheckinYear(int checkinYear) {
        this.mCheckinYear = checkinYear;
    }

    public int getCheckoutDay() {
        return mCheckoutDay;
    }

    public void setCheckoutDay(int checkoutDay) {
        this.mCheckoutDay = checkoutDay;
    }

    public int getCheckoutMonth() {
        return mCheckoutMonth;
    }

    public void setCheckoutMonth(int checkoutMonth) {
        this.mCheckoutMonth = checkoutMonth;
    }

    public int getCheckoutYear() {
        return mCheckoutYear;
    }

    public void setCheckoutYear(int checkoutYear) {
        this.mCheckoutYear = checkoutYear;
    }

    public String getHotelProvider() {
        return mHotelProvider;
    }

    public void setHotelProvider(String hotelProvider) {
        this.mHotelProvider = hotelProvider;
    }

    //******************************JSON OBJECTS GETTERS/SETTERS********************************//

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public SearchModelCoordinates getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(SearchModelCoordinates coordinates) {
        mCoordinates = coordinates;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getCheckin() {
        return mCheckin;
    }

    public void setCheckin(String checkin) {
        mCheckin = checkin;
    }

    public String getCheckout() {
        return mCheckout;
    }

    public void setCheckout(String checkout) {
        mCheckout = checkout;
    }

    /**
     * Never returns null: an unset count reads as DEFAULT_ADULTS, which is 1.
     */
    public Integer getNrAdults() {
        return mNrAdults != null ? mNrAdults : DEFAULT_ADULTS;
    }

    /**
     * A null argument stores the default, so after any call to this setter the field is non-null.
     */
    public void setNrAdults(Integer nrAdults) {
        mNrAdults = nrAdults != null ? nrAdults : DEFAULT_ADULTS;
    }

    /**
     * Never returns null: an unset count reads as DEFAULT_ROOMS, which is 1.
     */
    public Integer getNrRooms() {
        return mNrRooms != null ? mNrRooms : DEFAULT_ROOMS;
    }

    /**
     * A null argument stores DEFAULT_ROOMS, so after any call to this setter the field is
     * non-null.
     */
    public void setNrRooms(Integer nrRooms) {
        mNrRooms = nrRooms != null ? nrRooms : DEFAULT_ROOMS;
    }

    public Integer getPerPage() {
        return mPerPage;
    }

    public void setPerPage(Integer perPage) {
        mPerPage = perPage;
    }

    public Integer getPage() {
        return mPage;
    }

    public void setPage(Integer page) {
        mPage = page;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public List<SearchFilter> getFilters() {
        return mFilters;
    }

    public void setFilters(List<SearchFilter> filters) {
        mFilters = filters;
    }

    public SearchSort getSort() {
        return mSort;
    }

    public void setSort(SearchSort sort) {
        mSort = sort;
    }

    //*************************************OTHER METHODS****************************************//


    String getCheckinDateStr() {
        // Built from the int parts rather than mCheckin, so it reflects whatever the three
        // check-in setters last stored, or zeros if they were never called.
        return DateUtils.formatDate(getCheckinDay(), getCheckinMonth(), getCheckinYear());
    }

    String getCheckoutDateStr() {
        return DateUtils.formatDate(getCheckoutDay(), getCheckoutMonth(), getCheckoutYear());
    }

    /**
     * Counts the days between the two formatted strings as DateUtils computes them. Both strings
     * depend on the int parts, so a model filled only from JSON strings has zero parts behind this
     * count.
     */
    public int getNumberOfNights() {
        return DateUtils.daysBetween(getCheckinDateStr(), getCheckoutDateStr());
    }

    /**
     * The class is public, but its constants are package-private, so only code in this package can
     * read them.
     */
    public static final class JsonKey {

        static final String TYPE = "type";
        static final String COORDINATES = "coordinates";
        static final String REGION = "region";
        static final String CHECKIN = "checkin";
        static final String CHECKOUT = "checkout";
        static final String NR_ADULTS = "nr_adults";
        static final String NR_ROOMS = "nr_rooms";
        static final String PER_PAGE = "per_page";
        static final String PAGE = "page";
        static final String CURRENCY = "currency";
        static final String FILTERS = "filters";
        static final String SORT = "sort";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. A new
        // field has to be added at the same position in both.
        dest.writeString(this.mType);
        dest.writeParcelable(this.mCoordinates, 0);
        dest.writeString(this.mRegion);
        dest.writeString(this.mCheckin);
        dest.writeString(this.mCheckout);
        // writeValue is used for the Integer fields because it records a null marker, which
        // writeInt cannot.
        dest.writeValue(this.mNrAdults);
        dest.writeValue(this.mNrRooms);
        dest.writeValue(this.mPerPage);
        dest.writeValue(this.mPage);
        dest.writeString(this.mCurrency);
        // A null filters list is written as a null array; a non-null list is first copied into an
        // array.
        dest.writeParcelableArray(
                this.mFilters != null ? this.mFilters.toArray(new SearchFilter[this.mFilters.size()]) : null,
                0);
        dest.writeParcelable(this.mSort, 0);
        dest.writeInt(this.mCheckinDay);
        dest.writeInt(this.mCheckinMonth);
        dest.writeInt(this.mCheckinYear);
        dest.writeInt(this.mCheckoutDay);
        dest.writeInt(this.mCheckoutMonth);
        dest.writeInt(this.mCheckoutYear);
        dest.writeString(this.mHotelProvider);
    }

    protected SearchModel(Parcel in) {
        this.mType = in.readString();
        this.mCoordinates = in.readParcelable(SearchModelCoordinates.class.getClassLoader());
        this.mRegion = in.readString();
        this.mCheckin = in.readString();
        this.mCheckout = in.readString();
        // readValue returns the boxed Integer or null written above. The raw field is restored, so
        // a null count stays null here, unlike after clone.
        this.mNrAdults = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mNrRooms = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mPerPage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mPage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mCurrency = in.readString();
        Parcelable[] searchFiltersTmp = in.readParcelableArray(SearchFilter.class.getClassLoader());
        // Filters come back in a new ArrayList, which is empty if a null array was written. So
        // mFilters is never null after unparcelling, even if it was null before.
        this.mFilters = new ArrayList<>();

        if (searchFiltersTmp != null) {

            for (Parcelable p: searchFiltersTmp) {
                // Each element is cast back; the array was written from SearchFilter objects only.
                this.mFilters.add((SearchFilter) p);
            }
        }

        this.mSort = in.readParcelable(SearchSort.class.getClassLoader());
        this.mCheckinDay = in.readInt();
        this.mCheckinMonth = in.readInt();
        this.mCheckinYear = in.readInt();
        this.mCheckoutDay = in.readInt();
        this.mCheckoutMonth = in.readInt();
        this.mCheckoutYear = in.readInt();
        this.mHotelProvider = in.readString();
    }

    public static final Parcelable.Creator<SearchModel> CREATOR = new Parcelable.Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel source) {
            return new SearchModel(source);
        }

        @Override
        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };
}
