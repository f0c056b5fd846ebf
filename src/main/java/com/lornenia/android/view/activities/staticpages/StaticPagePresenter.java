/*
 * Contract for loading a CMS page by id and cancelling that work through release.
 */
package com.lornenia.android.view.activities.staticpages;

import com.lornenia.android.view.mvp.MvpPresenter;

public interface StaticPagePresenter extends MvpPresenter<StaticPageView> {
    void release();

    void loadPage(int pageId);
}
