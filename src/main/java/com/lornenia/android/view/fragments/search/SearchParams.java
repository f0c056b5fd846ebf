/*
 * Holds one search's destination, stay dates, guest counts, filters and sort, and carries them
 * between Android components as a Parcelable. Dates are kept as separate day, month and year
 * Integers. formatCheckIn and formatCheckOut join them through DateUtils, and compareDates passes
 * those two strings to DateUtils.daysBetween. The name getters use the city, region and district
 * fields when whereToSearch is true and otherwise fall back to the GenericSearchModel.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order,
 * and several nulls do not survive that round trip.
 */
package com.lornenia.android.view.fragments.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.utils.date.DateUtils;

public class SearchParams implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through the private constructor, which must stay in
     * step with writeToParcel.
     */
    public static final Creator<SearchParams> CREATOR = new Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel in) {
            return new SearchParams(in);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };

    private String customTitle;
    private GenericSearchModel searchModel;
    /**
     * Every getter that checks this treats null like false, and a Parcel round trip turns null
     * into false.
     */
    private Boolean whereToSearch;
    private String subtitle;
    /**
     * Null means no coordinate, but after parcelling a null comes back as 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String cityName;
    private Integer checkInDay;
    /**
     * The stored month is one lower than the value handed to DateUtils: formatCheckIn and
     * formatCheckOut add 1, so a stored 0 is formatted as 1.
     */
    private Integer checkInMonth;
    private Integer checkInYear;
    private Integer checkOutDay;
    private Integer checkOutMonth;
    private Integer checkOutYear;
    /**
     * A null count is parcelled as 0 and reads back as 0, not null.
     */
    private Integer adults;
    private Integer children;
    /**
     * An empty array reads back from a Parcel as null, so callers cannot tell empty from unset
     * after a round trip.
     */
    private SearchFilter[] filters;
    private HotelFilterOption[] hotelOptions;
    private HotelFilterOption selectedOption;
    private SearchSort sort;
    private String searchTag;
    private String regionName;
    private String districtName;
    private String placeKey;

    public SearchParams() {
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public GenericSearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(GenericSearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public Boolean getWhereToSearch () {
        return whereToSearch;
    }

    public void setWhereToSearch (Boolean whereToSearch)
    {
        this.whereToSearch = whereToSearch;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getCheckInDay() {
        return checkInDay;
    }

    public void setCheckInDay(Integer checkInDay) {
        this.checkInDay = checkInDay;
    }

    public Integer getCheckInMonth() {
        return checkInMonth;
    }

    public void setCheckInMonth(Integer checkInMonth) {
        this.checkInMonth = checkInMonth;
    }

    public Integer getCheckInYear() {
        return checkInYear;
    }

    public void setCheckInYear(Integer checkInYear) {
        this.checkInYear = checkInYear;
    }

    public Integer getCheckOutDay() {
        return checkOutDay;
    }

    public void setCheckOutDay(Integer checkOutDay) {
        this.checkOutDay = checkOutDay;
    }

    public Integer getCheckOutMonth() {
        return checkOutMonth;
    }

    public void setCheckOutMonth(Integer checkOutMonth) {
        this.checkOutMonth = checkOutMonth;
    }

    public Integer getCheckOutYear() {
        return checkOutYear;
    }

    public void setCheckOutYear(Integer checkOutYear) {
        this.checkOutYear = checkOutYear;
    }

    public Integer getAdults() {
        return adults;
    }

    public void setAdults(Integer adults) {
        this.adults = adults;
    }

    public Integer getChildren() {
        return children;
    }

    public void setChildren(Integer children) {
        this.children = children;
    }

    public SearchFilter[] getFilters() {
        return filters;
    }

    public void setFilters(SearchFilter[] filters) {
        this.filters = filters;
    }

    public HotelFilterOption[] getHotelOptions() {
        return hotelOptions;
    }

    public void setHotelOptions(HotelFilterOption[] hotelOptions) {
        this.hotelOptions = hotelOptions;
    }

    public HotelFilterOption getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(HotelFilterOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    public SearchSort getSort() {
        return sort;
    }

    public void setSort(SearchSort sort) {
        this.sort = sort;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String name) {
        this.cityName = name;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPlaceKey() {
        return placeKey;
    }

    public void setPlaceKey(String placeKey) {
        this.placeKey = placeKey;
    }

    /**
     * Hotel provider of the selected destination, if any
     */
    public String getSupplier() {
        // Returns null when no search model is set; otherwise it returns whatever the model
        // reports, which may itself be null.
        return getSearchModel() != null ? getSearchModel().getSearchModelHotelProvider() : null;
    }

    public String formatCheckIn() {
        // All three parts are needed, and if any one is null the result is an empty string rather
        // than a partial date. For example, day 5, month 2 and a set year reach formatDate as day
        // 5, month 3 and that year.
        return (getCheckInDay() != null
                && getCheckInMonth() != null
                && getCheckInYear() != null)
                ?
                DateUtils.formatDate(
                        getCheckInDay(),
                        getCheckInMonth() + 1,
                        getCheckInYear()) : "";
    }

    public String formatCheckOut() {

        // Follows the same rule as formatCheckIn: any missing part gives an empty string.
        return (getCheckOutDay() != null
                && getCheckOutMonth() != null
                && getCheckOutYear() != null) ?
                DateUtils.formatDate(
                        getCheckOutDay(),
                        getCheckOutMonth() + 1,
                        getCheckOutYear()) : "";
    }

    public String getDisplayName(Context context) {
        // Stays empty when whereToSearch is false or null and either the model or its name is
        // missing.
        String response = "";

        // When whereToSearch is true the search model is never consulted, even if cityName is
        // null; the string resource is used instead.
        if (getWhereToSearch() != null && getWhereToSearch()) {

            //Check if we have a city name or take 'Where to'
            response = getCityName() != null ?
                    getCityName() :
                    context.getString(R.string.homepage_toolbar_where_to_msg);

        } else if (getSearchModel() != null && getSearchModel().getSearchModelName() != null) {

            response = getSearchModel().getSearchModelName();

        }

        //Return the name of the model or where to
        return response;
    }

    /**
     * Custom title if set, otherwise the display name
     */
    public String getTitle(Context context) {
        // The Context is only used, through getDisplayName, when no custom title is set.
        return getCustomTitle() != null ? getCustomTitle() : getDisplayName(context);
    }

    public String getLocationName() {

        String response = "";

        // Unlike getDisplayName, a missing city with whereToSearch true falls through to the
        // search model name instead of a placeholder.
        if (getWhereToSearch() != null && getWhereToSearch() && getCityName() != null) {

            //Use City name as name
            response = getCityName();

        } else if (getSearchModel() != null && getSearchModel().getSearchModelName() != null) {

            response = getSearchModel().getSearchModelName();

        }

        return response;
    }

    public String getTypeName() {
        String response = "";

        // The region name stands in for the model type when whereToSearch is true. Otherwise, or
        // when the region is null, the model type is used, and the result is empty if neither
        // exists.
        if (getWhereToSearch() != null && getWhereToSearch() && getRegionName() != null) {

            response = getRegionName();

        } else if (getSearchModel() != null && getSearchModel().getSearchModelType() != null) {

            response = getSearchModel().getSearchModelType();

        }

        return response;
    }

    public String getIdName() {
        String response = "";

        // The district name stands in for the model id under the same rule as getTypeName.
        if (getWhereToSearch() != null && getWhereToSearch() && getDistrictName() != null) {

            response = getDistrictName();

        } else if (getSearchModel() != null && getSearchModel().getSearchModelId() != null) {

            response = getSearchModel().getSearchModelId();

        }

        return response;
    }


    /**
     * Days between the formatted check-in and check-out dates
     */
    public int compareDates() {
        // Either argument may be an empty string when its date parts are incomplete, and the
        // result then depends on how DateUtils.daysBetween handles that.
        return
                DateUtils.daysBetween(
                    formatCheckIn(),
                        formatCheckOut());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customTitle);
        dest.writeParcelable(searchModel, flags);
        // A null whereToSearch is written as 0, so it reads back as false.
        dest.writeByte((byte) (whereToSearch != null && whereToSearch ? 1 : 0));
        dest.writeString(cityName);
        dest.writeString(subtitle);
        dest.writeString(regionName);
        dest.writeString(districtName);
        // Coordinates are written as plain doubles, so a null is written as 0 and restored as 0.0.
        dest.writeDouble(latitude != null ? latitude : 0);
        dest.writeDouble(longitude != null ? longitude : 0);
        // writeValue keeps null, so missing date parts come back as null and the formatted dates
        // stay empty after a round trip.
        dest.writeValue(checkInDay);
        dest.writeValue(checkInMonth);
        dest.writeValue(checkInYear);
        dest.writeValue(checkOutDay);
        dest.writeValue(checkOutMonth);
        dest.writeValue(checkOutYear);
        dest.writeInt(adults != null ? adults : 0);
        dest.writeInt(children != null ? children : 0);
        // The arrays and the objects below are written with flags 0 rather than the incoming flags
        // that searchModel uses.
        dest.writeParcelableArray(filters != null ? filters : null, 0);
        dest.writeParcelableArray(hotelOptions != null ? hotelOptions : null, 0);
        dest.writeParcelable(selectedOption, 0);
        dest.writeParcelable(sort, 0);
        dest.writeString(searchTag);
        dest.writeString(placeKey);
    }

    private SearchParams(Parcel in) {
        customTitle = in.readString();
        // Reads follow the exact write order: adding or moving a field in one method without the
        // other misaligns every later read.
        searchModel = in.readParcelable(getClass().getClassLoader());
        whereToSearch = in.readByte() != 0;
        cityName = in.readString();
        subtitle = in.readString();
        regionName = in.readString();
        districtName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        checkInDay = (Integer) in.readValue(Integer.class.getClassLoader());
        checkInMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        checkInYear = (Integer) in.readValue(Integer.class.getClassLoader());
        checkOutDay = (Integer) in.readValue(Integer.class.getClassLoader());
        checkOutMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        checkOutYear = (Integer) in.readValue(Integer.class.getClassLoader());
        adults = in.readInt();
        children = in.readInt();
        // readParcelableArray returns a Parcelable[], which cannot be cast to SearchFilter[] as a
        // whole, so it is copied into a typed array element by element.
        Parcelable[] p = in.readParcelableArray(SearchFilter.class.getClassLoader());
        // Both null and zero-length arrays become null here; for example, an empty filters array
        // that was written out reads back as null.
        filters = p != null && p.length > 0 ? new SearchFilter[p.length] : null;
        if (filters != null) for (int i = 0; i < p.length; i++) filters[i] = (SearchFilter) p[i];
        p = in.readParcelableArray(HotelFilterOption.class.getClassLoader());
        hotelOptions = (p != null && p.length > 0 ? new HotelFilterOption[p.length] : null);
        if (hotelOptions != null)
            for (int i = 0; i < p.length; i++) hotelOptions[i] = (HotelFilterOption) p[i];
        selectedOption = in.readParcelable(HotelFilterOption.class.getClassLoader());
        sort = in.readParcelable(SearchSort.class.getClassLoader());
        searchTag = in.readString();
        // placeKey is last in both methods, and any new field must go at the same position in
        // both.
        placeKey = in.readString();
    }
}
