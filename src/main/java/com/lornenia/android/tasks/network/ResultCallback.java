/*
 * ApiCallTask delivers each emitted result to onSuccess and failures to onError.
 */
package com.lornenia.android.tasks.network;

import com.lornenia.android.api.error.ApiException;

public interface ResultCallback<T> {

    public void onSuccess(final T result);

    public void onError(ApiException exception);

}
