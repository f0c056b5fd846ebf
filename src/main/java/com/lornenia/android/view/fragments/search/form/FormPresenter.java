/*
 * Defines what the search form's presenter does: it holds SearchParams, builds check-in and
 * check-out values from year, month and day, offers room and adult option lists with display
 * texts, and submits or retries the search.
 */
package com.lornenia.android.view.fragments.search.form;

import android.content.Context;

import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface FormPresenter extends MvpPresenter<FormView> {

    /**
     * Init the presenter
     */
    void initialize();

    boolean isInitialized();

    void setSearchParams(SearchParams searchParams);

    SearchParams getDefaultSearchParams();

    /**
     * Execute the search
     */
    void submitSearch(Context context);

    void retry();

    List<String> getRoomOptions();

    List<String> getAdultOptions();

    String getCheckinText();

    String getCheckoutText();

    void setCheckin(int year, int month, int day);

    void setCheckout(int year, int month, int day);

    SearchParams getSearchParams();
}
