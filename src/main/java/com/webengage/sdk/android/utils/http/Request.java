/*
 * Describes one HTTP call, built with RequestBuilder, and also runs it. execute first asks each
 * registered interceptor whether to go ahead, then hands the request to a new HttpFetcher. A
 * refused or failed run yields an empty Response, so callers never receive null.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import com.webengage.sdk.android.utils.http.Response.ResponseBuilder;

import java.util.Map;

public class Request {

    private final String url;
    private final HttpMethod method;
    private Map<String, String> headers;
    private final Object body;
    private final String tag;
    private final int cachePolicy;
    private Context appContext;

    private Request(final RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
        this.tag = builder.tag;
        this.cachePolicy = builder.cachePolicy;
        appContext = builder.appContext;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }

    public String getTag() {
        return tag;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }

    /**
     * The header map is passed by reference, so the new request shares it with this one.
     */
    public RequestBuilder toBuilder() {
        return new RequestBuilder(url, method, appContext).setTag(tag).setCachePolicy(cachePolicy).setHeaders(headers)
                .setBody(body);
    }

    public Response execute() {
        boolean execute = true;
        synchronized (NetworkTask.listeners) {
            for (ResponseInterceptor listener : NetworkTask.listeners) {
                // &= evaluates every accept call, even after one has returned false; a single
                // false stops the fetch.
                execute &= listener.accept(this, appContext);
            }
        }

        Response finalResponse = null;
        if(execute)
         finalResponse = new HttpFetcher(appContext,this).execute();

        // An empty Response has no body, so isValid reports it as invalid.
        if (finalResponse == null)
            finalResponse = new ResponseBuilder().build();

        return finalResponse;
    }

    public static class RequestBuilder {

        private final String url;
        private final HttpMethod method;
        private Map<String, String> headers = null;
        private Object body = null;
        private String tag = null;
        private Context appContext = null;

        /**
         * The default policy 3 makes NetworkTask go straight to the network.
         */
        private int cachePolicy = 3;

        /**
         * Keeps the application context, which outlives any Activity passed in.
         */
        public RequestBuilder(String url, HttpMethod method, Context appContext) {
            this.url = url;
            this.method = method;
            this.appContext = appContext.getApplicationContext();
        }

        public RequestBuilder setCachePolicy(int cachePolicy) {
            this.cachePolicy = cachePolicy;
            return this;
        }

        public RequestBuilder setBody(Object body) {
            this.body = body;
            return this;
        }

        public RequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
