package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;

import rx.d_2;

public class AppConfigRequest extends ApiCallTask {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60 * 2;
    }

    @Override
    public d_2 createObservable() {
        return api.getAppConfig();
    }
}
