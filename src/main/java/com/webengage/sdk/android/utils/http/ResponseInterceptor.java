/*
 * Hooks that can veto a request and transform its 200 responses.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

public interface ResponseInterceptor {

    boolean accept(Request request, Context context);

    Response intercept(Response response, Context context);

}
