/*
 * Wraps a SearchModel under the JSON key search_model and builds one from search screen input.
 * buildSearchBody copies what is set in SearchParams into a new SearchModel: the search type with
 * coordinates or a region, the check-in and check-out dates, counts and currency. It then adds the
 * page, the page size from an integer resource, a copied filter list and an optional sort. The
 * body can also pass between Android components as a Parcelable that holds only the nested model.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.view.fragments.search.SearchParams;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchBody implements Parcelable {

    @SerializedName("search_model")
    @Expose
    private SearchModel mSearchModel;

    public SearchBody(SearchModel srchModel) {
        setSearchModel(srchModel);
    }

    /**
     * Leaves the model null until setSearchModel is called or Gson fills the field.
     */
    public SearchBody() {
    }

    public SearchModel getSearchModel() {
        return mSearchModel;
    }

    public void setSearchModel(SearchModel srchModel) {
        mSearchModel = srchModel;
    }


    /**
     * Creates a {@link SearchBody} according to the following values:
     * @param searchParams the params used at a search
     * @param page the page of the search
     * @param searchFilters the filters used at that search if any
     * @param sort the sort data if any
     * @return the Body of the request
     */
    public static SearchBody buildSearchBody(SearchParams searchParams, int page,
                                             SearchFilter[] searchFilters, SearchSort sort) {

        // Each call starts from a new SearchModel, so fields that are never set keep their
        // defaults: null references and zero date parts.
        SearchModel searchModel = new SearchModel();
        //*****************************************  TYPE *****************************************//
        if (searchParams != null) {
            // A nearby search needs the where-to-search flag to be true and both coordinates to be
            // present. Otherwise the destination from SearchParams is used, and with neither, the
            // type, region and coordinates all stay null.
            if (searchParams.getWhereToSearch() != null && searchParams.getWhereToSearch()
                                            && searchParams.getLatitude() != null
                                            && searchParams.getLongitude() != null) {
                // current location search

                searchModel.setType(SearchModel.TYPE_NEARBY);

                // The null checks in the condition above must run first, because these getters
                // return boxed values and unboxing a null would throw a NullPointerException.
                double latitude = searchParams.getLatitude();
                double longitude = searchParams.getLongitude();

                SearchModelCoordinates coordinates = new SearchModelCoordinates(latitude,longitude);
                searchModel.setCoordinates(coordinates);
            } else if (searchParams.getSearchModel() != null) {
                // destination based search

                searchModel.setType(searchParams.getSearchModel().getSearchModelType());
                searchModel.setRegion(searchParams.getSearchModel().getSearchModelUri());
            }

            //*****************************************  DATES *****************************************//
            if (searchParams.getCheckInDay() != null && searchParams.getCheckInMonth() != null &&
                searchParams.getCheckInYear() != null) {

                // A date is set only when day, month and year are all present. A partial date
                // leaves both the int parts (zero) and the string (null) unset.
                searchModel.setCheckinDay(searchParams.getCheckInDay());
                searchModel.setCheckinMonth(searchParams.getCheckInMonth());
                searchModel.setCheckinYear(searchParams.getCheckInYear());
                // The int parts are stored as given, while the month passed to formatDate is
                // shifted up by one: a stored month of 0 is formatted as month 1.
                searchModel.setCheckin(
                        DateUtils.formatDate(searchParams.getCheckInDay(),
                                             searchParams.getCheckInMonth() + 1,
                                             searchParams.getCheckInYear()));
            }

            if (searchParams.getCheckOutDay() != null && searchParams.getCheckOutMonth() != null &&
                searchParams.getCheckOutYear() != null) {

                // Checkout follows the same all-three-present rule and the same plus-one month
                // shift as check-in.
                searchModel.setCheckoutDay(searchParams.getCheckOutDay());
                searchModel.setCheckoutMonth(searchParams.getCheckOutMonth());
                searchModel.setCheckoutYear(searchParams.getCheckOutYear());
                searchModel.setCheckout(
                        DateUtils.formatDate(searchParams.getCheckOutDay(),
                                             searchParams.getCheckOutMonth() + 1,
                                             searchParams.getCheckOutYear()));
            }

            //*****************************************  ROOMS & ADULTS *****************************************//
            if (searchParams.getAdults() != null) {
                searchModel.setNrRooms(searchParams.getAdults());
            }

            if (searchParams.getChildren() != null) {
                searchModel.setNrAdults(searchParams.getChildren());
            }

            //*****************************************  CURRENCY *****************************************//
            searchModel.setCurrency(
                    searchParams.getPlaceKey() != null ?
                    searchParams.getPlaceKey() :
                    LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode());
        }
        //*****************************************  PAGE *****************************************//
        searchModel.setPage(page);
        //*****************************************  RESULTS_PER_PAGE *****************************************//
        searchModel.setPerPage(LorneniaApplication.getAppContext().getResources().getInteger(R.integer.search_results_page_size));
        //*****************************************  FILTERS *****************************************//
        List<SearchFilter> clonedFilters = new LinkedList<>();

        // A null filter array yields an empty list rather than null, so the model always carries a
        // filters list. Because entries are copied into a new LinkedList, replacing entries in the
        // caller's array does not affect the model, but the SearchFilter objects themselves are
        // shared.
        if (searchFilters != null) {
            Collections.addAll(clonedFilters, searchFilters);
        }
        searchModel.setFilters(clonedFilters);
        //*****************************************  SORT *****************************************//
        if (sort != null) {
            // Without a sort, the model's sort stays null.
            searchModel.setSort(sort);
        }

        //*****************************************  SEARCH_BODY *****************************************//
        return new SearchBody(searchModel);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nested model is written, using the caller's flags, and the Parcel constructor
        // below reads it back in the same single step.
        dest.writeParcelable(this.mSearchModel, flags);
    }

    protected SearchBody(Parcel in) {
        // readParcelable uses the given class loader to find SearchModel and its CREATOR, which
        // then rebuilds the model.
        this.mSearchModel = in.readParcelable(getClass().getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild SearchBody instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SearchBody> CREATOR = new Parcelable.Creator<SearchBody>() {
        @Override
        public SearchBody createFromParcel(Parcel source) {
            return new SearchBody(source);
        }

        @Override
        public SearchBody[] newArray(int size) {
            return new SearchBody[size];
        }
    };
}
