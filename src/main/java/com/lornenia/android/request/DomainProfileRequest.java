/*
 * Fetches the domain profile for "country_code" and "domain"; StartupPreloader sets only the
 * country code, so domain is null there.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;

import rx.Observable;

public class DomainProfileRequest extends ApiCallTask {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable createObservable() {
        String countryCode = arguments.getString("country_code");
        String domain = arguments.getString("domain");
        return api.getDomainProfile(countryCode, domain);
    }
}
