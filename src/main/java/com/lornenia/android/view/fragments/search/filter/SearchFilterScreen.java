/*
 * Empty view contract for the filter screen that adds nothing to MvpView.
 */
package com.lornenia.android.view.fragments.search.filter;

import com.lornenia.android.view.mvp.MvpView;

public interface SearchFilterScreen extends MvpView {}
