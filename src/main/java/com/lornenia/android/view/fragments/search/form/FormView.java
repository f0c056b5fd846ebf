package com.lornenia.android.view.fragments.search.form;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpView;

interface FormView extends MvpView {

    void openHotelDetails(Hotel hotel, String hotelId, SearchModel searchModel);

    void setSearchParams(SearchParams params, boolean animate);

    void setLoading(boolean loading);

    void showErrorMessage(int messageId);

    void showError(ApiException exception);

}
