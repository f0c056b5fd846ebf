/*
 * Requests the list of app updates for the package name stored under
 * "app_update_package_name_request", with cache age -1 rather than a positive number of seconds.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;

import java.util.List;

import rx.Observable;

public class AppUpdateRequest extends ApiCallTask<List<AppUpdate>> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<List<AppUpdate>> createObservable() {
        return api.getAppUpdates(arguments.getString("app_update_package_name_request"));
    }
}
