/*
 * Base class for fetchers that combine a stored response with a network fetch, following the
 * request's numeric cache policy. Subclasses supply the cache and network steps, and execute picks
 * their order by policy code; any exception thrown there yields null. addListener, Request.execute
 * and HttpFetcher each lock the static interceptor list itself before using it.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

abstract class NetworkTask {

    protected Request request;
    protected Context context = null;

    public static final List<ResponseInterceptor> listeners = new ArrayList<>();

    /**
     * Keeps the application context rather than the one passed in.
     */
    public NetworkTask(Context appContext, Request request) {
        this.context = appContext.getApplicationContext();
        this.request = request;
    }

    abstract boolean hasCachedResponse();

    abstract boolean shouldSkipCache();

    abstract Response revalidate(Response response);

    abstract byte[] serialize(Response response);

    abstract Response getCachedResponse();

    abstract Response fetchFromNetwork();

    protected Response execute() {
        Response result = null;
        try {
            // The request's cache policy code decides how cached and network responses are combined
            switch (request.getCachePolicy()) {
                // Network first; a result that is invalid (it has an error or no body) falls back
                // to the stored copy, which gets the network status code.
                case 1:
                    result = fetchFromNetwork();
                    if (!result.isValid()) {
                        result = revalidate(result);
                    }
                    break;
                // With a valid stored copy, getCachedResponse tries a conditional fetch, and a
                // result that is invalid or not fresh (HttpFetcher marks a GET 304 not fresh)
                // falls back to the stored copy; with none, a plain fetch.
                case 2:
                    if (hasCachedResponse()) {
                        if (shouldSkipCache()) {
                            result = revalidate(null);
                        } else {
                            Response cachedResponse = getCachedResponse();
                            if (!cachedResponse.isValid()) {
                                result = revalidate(cachedResponse);
                            } else if (!cachedResponse.isFresh()) {
                                result = revalidate(cachedResponse);
                            } else {
                                result = cachedResponse;
                            }
                        }
                    } else {
                        result = fetchFromNetwork();
                    }
                    break;
                // Network only, with no cache lookup.
                case 3:
                    result = fetchFromNetwork();
                    break;
                // Stored copy only, with no network request.
                case 4:
                    result = revalidate(null);
                    break;
                // Like code 2, but only a result that is valid and not fresh falls back to the
                // stored copy; an invalid one is returned as it is.
                case 5:
                    if (hasCachedResponse()) {
                        if (shouldSkipCache()) {
                            result = revalidate(null);
                        } else {
                            Response cachedResponse = getCachedResponse();
                            if (cachedResponse.isValid() && !cachedResponse.isFresh()) {
                                cachedResponse = revalidate(cachedResponse);
                            }
                            result = cachedResponse;
                        }
                    } else {
                        result = fetchFromNetwork();
                    }
                    break;
                // The stored copy when a valid one exists, otherwise the network.
                case 6:
                    if (hasCachedResponse())
                        result = revalidate(null);
                    else
                        result = fetchFromNetwork();
                    break;
                // Any other code leaves the result null, which Request.execute turns into an empty
                // response.
                default:
                    break;
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    public static void addListener(ResponseInterceptor listener) {
        synchronized (NetworkTask.listeners) {
            NetworkTask.listeners.add(listener);
        }
    }
}
