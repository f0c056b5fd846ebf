/*
 * Lists the screen actions a form presenter can trigger: opening a hotel's detail or the results,
 * enabling the form, and showing a toast or an ApiException.
 */
package com.lornenia.android.view.fragments.search.form;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpView;

interface FormView extends MvpView {

    void openHotelDetail(Hotel hotel, String hotelId, SearchModel searchModel);

    void openResults(SearchParams params, boolean animate);

    void setFormEnabled(boolean loading);

    void showToast(int messageId);

    void showError(ApiException exception);

}
