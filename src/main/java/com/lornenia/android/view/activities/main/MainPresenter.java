/*
 * Presenter contract for MainView, adding nothing beyond MvpPresenter.
 */
package com.lornenia.android.view.activities.main;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface MainPresenter extends MvpPresenter<MainView> {
}
