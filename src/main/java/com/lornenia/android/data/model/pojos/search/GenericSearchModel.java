/*
 * Common view of search items, so different model classes such as Autocomplete can be read,
 * parceled and given a hotel provider through one type.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcelable;

public interface GenericSearchModel extends Parcelable {
    String getSearchModelName();
    String getSearchModelUri();
    String getSearchModelType();
    String getSearchModelId();
    String getSearchModelCountry();
    String getSearchModelHotelProvider();
    void setSearchModelHotelProvider(String hotelProvider);
}
