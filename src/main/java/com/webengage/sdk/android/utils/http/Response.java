/*
 * Result of a fetch, built through ResponseBuilder and copied with toBuilder for each change, so
 * the fetch and cache code can adjust one field at a time. A response is valid when it has no
 * error and a body, whatever its status code. The fresh, timestamp and cacheKey fields serve the
 * caching logic in NetworkTask and HttpFetcher.
 */
package com.webengage.sdk.android.utils.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Response {

    private Exception error;
    private Map<String, List<String>> headers;
    private boolean fresh;
    private InputStream body;
    private int statusCode;
    private String message;
    private String cacheKey;
    private long timestamp;
    private int maxAge;

    private Response(final ResponseBuilder builder) {
        this.error = builder.error;
        this.headers = builder.headers;
        this.fresh = builder.fresh;
        this.body = builder.body;
        this.statusCode = builder.statusCode;
        this.message = builder.message;
        this.cacheKey = builder.cacheKey;
        this.timestamp = builder.timestamp;
        this.maxAge = builder.maxAge;
    }

    public Exception getError() {
        return error;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public boolean isFresh() {
        return fresh;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The status code is not checked, so a stored copy returned by revalidate can carry the status
     * of a failed network attempt and still be valid.
     */
    public boolean isValid() {
        return this.error == null && this.body != null;
    }

    protected String getCacheKey() {
        return cacheKey;
    }

    protected long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the same key as getCacheKey, but is public.
     */
    public String getKey() {
        return this.cacheKey;
    }

    /**
     * Copies every field into the new builder, the body stream reference included.
     */
    public ResponseBuilder toBuilder() {
        return new ResponseBuilder().setMaxAge(maxAge).setError(error).setHeaders(headers)
                .setFresh(fresh).setStatusCode(statusCode).setBody(body)
                .setMessage(message).setCacheKey(cacheKey).setTimestamp(timestamp);
    }

    public static class ResponseBuilder {

        /**
         * The defaults describe an empty result: no body or error, status -1, fresh, empty
         * message, timestamp 0 and maxAge -1.
         */
        private int maxAge = -1;
        private Exception error = null;
        private Map<String, List<String>> headers = null;
        private boolean fresh = true;
        private InputStream body = null;
        private int statusCode = -1;
        private String message = "";
        private String cacheKey = null;
        private long timestamp = 0l;

        protected ResponseBuilder setMaxAge(int maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        protected ResponseBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ResponseBuilder setBody(InputStream body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder setError(Exception error) {
            this.error = error;
            return this;
        }

        protected ResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        protected ResponseBuilder setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        protected ResponseBuilder setFresh(boolean fresh) {
            this.fresh = fresh;
            return this;
        }

        public Response build() {
            return new Response(this);
        }

        protected ResponseBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        protected ResponseBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

    }

}
