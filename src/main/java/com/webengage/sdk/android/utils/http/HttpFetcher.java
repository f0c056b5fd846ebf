/*
 * Sends a request over HttpURLConnection and serves NetworkTask's cache-policy flow, with
 * ResponseCache entries keyed by the request URL. NetworkTask.execute chooses the order of
 * fetchFromNetwork, getCachedResponse, revalidate and hasCachedResponse, and every network path
 * here ends in doRequest. doRequest writes the body (gzip-compressed when the request asks),
 * collects the response headers with lowercased names, and on status 200 attaches the decoded
 * body. It then runs each registered interceptor in order, stamps the time and, unless the policy
 * code is 3, swaps the body for ResponseCache's serialized form. The cachedResponse field is
 * shared by the cache methods of one instance.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.webengage.sdk.android.utils.WebEngageUtils;
import com.webengage.sdk.android.utils.http.Response.ResponseBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpFetcher extends NetworkTask {

    /**
     * Key under which ResponseCache stores and looks up this request's response; set once in the
     * constructor from the URL.
     */
    String cacheKey = null;
    /**
     * Stored copy last loaded from ResponseCache; hasCachedResponse reloads it on every call,
     * while getCachedResponse and revalidate load it only while it is still null.
     */
    Response cachedResponse = null;
    private Context appContext = null;

    HttpFetcher(Context appContext, Request request) {
        super(appContext, request);
        cacheKey = normalizeKey(request.getUrl());
        this.appContext = appContext;
    }

    /**
     * The key is the URL exactly as given, so URLs that differ in any character are cached under
     * separate keys.
     */
    private String normalizeKey(String url) {
        return url;
    }

    /**
     * Reads one caching header from a map whose keys doRequest has lowercased, taking the first
     * value. Returns null when the header is absent or, for MAX_AGE, when cache-control has no
     * max-age.
     */
    private String getCacheHeader(Map<String, List<String>> headers, CacheHeader cacheHeader) {
        switch (cacheHeader) {
            case MAX_AGE:
                if (headers.get("cache-control") != null) {
                    String cacheControlHeader = headers.get("cache-control").get(0);
                    if (cacheControlHeader.contains("max-age")) {
                        int endIndex = cacheControlHeader.indexOf(",");
                        if (endIndex == -1) {
                            endIndex = cacheControlHeader.length();
                        }
                        // The offset 8 skips "max-age=": for "max-age=300, private" the start is
                        // 0+8=8 and the first comma is at 11, giving "300"; with no comma the
                        // value runs to the end of the header.
                        return cacheControlHeader
                                .substring(cacheControlHeader.indexOf("max-age") + 8, endIndex);
                    }
                }
                break;
            case LAST_MODIFIED:
                if (headers.get("last-modified") != null)
                    return headers.get("last-modified").get(0);
                break;
            case ETAG:
                if (headers.get("etag") != null)
                    return headers.get("etag").get(0);
                break;
            case EXPIRES:
                if (headers.get("expires") != null)
                    return headers.get("expires").get(0);
                break;
            case CACHE_CONTROL:
                if (headers.get("cache-control") != null)
                    return headers.get("cache-control").get(0);
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * A Map body is sent as parameters encoded by WebEngageUtils.encodeParams, any other body as
     * its toString(). Closing the writer flushes it and closes the stream beneath, which for a
     * GZIPOutputStream also writes the end of the compressed data.
     */
    private void writeBody(Writer writer, Object body) throws IOException {
        String message = "";
        if (body instanceof Map) {
            message = WebEngageUtils.encodeParams((Map) body);
            writer.write(message);
        } else {
            message = body.toString();
            writer.write(message);
        }

        writer.close();
    }

    /**
     * Does not throw: any exception is caught and returned inside the Response.
     */
    private Response doRequest() {
        OutputStream outputStream = null;
        Writer out = null;

        ResponseBuilder builder = new ResponseBuilder();
        // The request's tag travels in the response's message field.
        builder.setMessage(request.getTag());
        builder.setCacheKey(cacheKey);
        Response requestResponse = null;
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url
                    .openConnection());
            urlConnection.setRequestMethod(request.getMethod().toString());
            // Connect timeout 60 s, read timeout 20 s.
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(20000);
            if (request.getHeaders() != null) {

                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                // Gzip is requested only when the request has a header map; the body is inflated
                // later only if the server actually compressed it.
                urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            }

            // Only non-GET methods enable output for a request body.
            if (!HttpMethod.GET.toString().equalsIgnoreCase(request.getMethod().toString()))
                urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            Object body = request.getBody();
            if (body != null) {

                // The request's own Content-Encoding header with value gzip, in any case, selects
                // compression; the header is then set again with the lowercase value.
                if (request.getHeaders() != null && request.getHeaders().containsKey("Content-Encoding")
                        && "gzip".equalsIgnoreCase(request.getHeaders().get("Content-Encoding"))) {

                    urlConnection.setRequestProperty("Content-Encoding", "gzip");
                    outputStream = urlConnection.getOutputStream();
                    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                    out = new OutputStreamWriter(gzipOutputStream);
                    writeBody(out, body);

                    gzipOutputStream.close();
                    outputStream.close();
                } else {
                    outputStream = urlConnection.getOutputStream();
                    out = new OutputStreamWriter(outputStream);
                    writeBody(out, body);
                    outputStream.close();
                }
            }

            builder.setStatusCode(urlConnection.getResponseCode());

            // A 304 to a GET marks the response as not fresh, and NetworkTask then falls back to
            // the stored copy through revalidate.
            if (urlConnection.getResponseCode() == 304 && HttpMethod.GET.equals(request.getMethod())) {
                builder.setFresh(false);
            }

            Map<String, List<String>> convertedHeaders = new HashMap<String, List<String>>();

            // HttpURLConnection reports the status line under a null key, so that entry is
            // dropped; the rest are copied with lowercased names so the lookups in getCacheHeader
            // match.
            Map<String, List<String>> originalHeaders = urlConnection.getHeaderFields();
            if (originalHeaders != null) {

                for (Map.Entry<String, List<String>> entry : originalHeaders.entrySet()) {
                    List<String> values = new ArrayList<String>();
                    values.addAll(entry.getValue());
                    if (entry.getKey() != null) {
                        convertedHeaders.put(entry.getKey().toLowerCase(), values);
                    }
                }
            }

            builder.setHeaders(convertedHeaders);
            requestResponse = builder.build();

            // Only a 200 gets a body; any other status leaves the body null, which isValid treats
            // as invalid.
            if (requestResponse.getStatusCode() == 200) {

                InputStream inputStream = (WebEngageUtils.isGzipped(urlConnection))
                        ? new GZIPInputStream(urlConnection.getInputStream()) : urlConnection.getInputStream();
                requestResponse = requestResponse.toBuilder().setBody(inputStream).build();

                // Interceptors run in registration order, each receiving the previous one's
                // output; holding the list's lock keeps addListener from changing it during the
                // loop.
                synchronized (listeners) {
                    for (ResponseInterceptor responseInterceptor : listeners) {
                        Response interceptedResponse = responseInterceptor.intercept(requestResponse, appContext);
                        requestResponse = interceptedResponse;
                    }
                }

                requestResponse = requestResponse.toBuilder().setTimestamp(System.currentTimeMillis()).build();
                // Policy code 3 never reads the cache in NetworkTask.execute, so its body stays
                // the live stream; for any other code a valid response gets the bytes from
                // ResponseCache.serialize as its body.
                if (request.getCachePolicy() != 3) {
                    if (requestResponse.isValid()) {
                        byte[] serialized = serialize(requestResponse);
                        requestResponse = requestResponse.toBuilder()
                                .setBody(new ByteArrayInputStream(serialized)).build();
                    }
                }
            }
        } catch (Exception e) {

            // The result is rebuilt from the builder, so it holds the tag, the key, any status
            // code and headers already set, and the exception, but no body.
            builder.setError(e);
            requestResponse = builder.build();
        }
        return requestResponse;
    }

    /**
     * Returns the stored copy carrying this request's tag. When a response is passed in, its
     * status code replaces the stored one, so callers see the outcome of the attempt that led
     * here.
     */
    @Override
    protected Response revalidate(Response response) {
        if (cachedResponse == null)
            cachedResponse = ResponseCache.getInstance(appContext).get(cacheKey);

        if (response != null)
            cachedResponse = cachedResponse.toBuilder().setStatusCode(response.getStatusCode()).build();

        return cachedResponse.toBuilder().setMessage(request.getTag()).build();
    }

    /**
     * Reloads from ResponseCache on every call, so the cache methods that follow work with the
     * current stored entry.
     */
    @Override
    protected boolean hasCachedResponse() {
        cachedResponse = ResponseCache.getInstance(appContext).get(cacheKey);
        return cachedResponse.isValid();
    }

    /**
     * Always false, so NetworkTask never takes its revalidate(null) shortcut after
     * hasCachedResponse succeeds.
     */
    @Override
    protected boolean shouldSkipCache() {
        return false;
    }

    @Override
    protected byte[] serialize(Response response) {
        return ResponseCache.getInstance(appContext).serialize(response);
    }

    /**
     * Sends a network request. If the stored copy has an ETag it adds If-None-Match; otherwise,
     * with Last-Modified, it adds If-Modified-Since, so an unchanged resource can answer 304. With
     * neither header the request is sent unchanged.
     */
    @Override
    protected Response getCachedResponse() {

        if (cachedResponse == null) {
            cachedResponse = ResponseCache.getInstance(appContext).get(cacheKey);
        }

        String etag = getCacheHeader(cachedResponse.getHeaders(), CacheHeader.ETAG);
        String lastModified = getCacheHeader(cachedResponse.getHeaders(), CacheHeader.LAST_MODIFIED);

        if (etag != null || lastModified != null) {

            // When the request already has a header map, that same map gains the conditional
            // header; the request is then rebuilt so doRequest sends it.
            Map<String, String> headers = request.getHeaders();
            if (headers == null)
                headers = new HashMap<String, String>();

            if (etag != null)
                headers.put("If-None-Match", etag);
            else
                headers.put("If-Modified-Since", lastModified);
            request = request.toBuilder().setHeaders(headers).build();

            return doRequest();
        } else {
            return doRequest();
        }
    }

    @Override
    protected Response fetchFromNetwork() {
        return doRequest();
    }

    private enum CacheHeader {
        MAX_AGE, LAST_MODIFIED, ETAG, EXPIRES, CACHE_CONTROL
    }

}
