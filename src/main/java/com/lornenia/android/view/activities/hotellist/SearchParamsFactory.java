/*
 * Presenter contract for the hotel list screen: it builds SearchParams from a SearchModel and the
 * last typed search text.
 */
package com.lornenia.android.view.activities.hotellist;

import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

public interface SearchParamsFactory extends MvpPresenter<HotelListView> {
    SearchParams createSearchParams(SearchModel searchModel, String searchLastInput);
}
