/*
 * Callbacks the presenter uses to show loaded HTML, an API error or the offline state; the
 * interface is package-private.
 */
package com.lornenia.android.view.activities.staticpages;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface StaticPageView extends MvpView {
    void showContent(String baseUrl, String data, String mimetype, String encoding, String historyUrl);

    void showError(ApiException error);

    void showEmpty();


}
