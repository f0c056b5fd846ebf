/*
 * Loads the currency list through api.getCurrencies, with a cache age of 60 * 60 * 2 = 7200
 * seconds.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;

import rx.Observable;

public class AppConfigRequest extends ApiCallTask {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60 * 2;
    }

    @Override
    public Observable createObservable() {
        return api.getCurrencies();
    }
}
