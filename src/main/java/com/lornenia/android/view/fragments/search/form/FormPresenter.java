package com.lornenia.android.view.fragments.search.form;

import android.content.Context;

import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface FormPresenter extends MvpPresenter<FormView> {

    /**
     * Init the presenter
     */
    void attach(Context context);

    void reset();

    void setSearchListener(SearchParams listener);

    boolean isDateValid(int offsetFromTodayInDays, int offsetMin, int offsetMax);

    boolean isFormValid();

    boolean isDateInRange(int anchorOffsetInDays, int offsetInDays, int offsetForError);

    /**
     * Execute the search
     */
    void onSearch();

    String getCity();

    String getCountry();

    List<String> getRecentSearches();

    List<String> getSuggestions();

    SearchParams getSearchParams();

    SearchParams getSelectedSearch();
}
