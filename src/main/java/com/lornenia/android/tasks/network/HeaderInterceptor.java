package com.lornenia.android.tasks.network;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The {@link HeaderInterceptor} class is responsible for adding the right
 * headers for each request. It should only be used by its owner, which is the {@link ApiCallTask}.<br>
 * <br>
 * <p/>
 * The cache age provider and the {@link RequestListener} are set by the task right before
 * it runs, and are cleared when a request goes through to avoid leaks.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * A listener to be removed once the call is established to avoid memory
     * leaks
     */
    public interface RequestListener {}

    public interface CacheAgeProvider {
        /**
         * If the task has cache, this will return the maximum age value in seconds. Cache must be
         * used for general data (Eg.: Autocomplete, Hotel data, Region data), but not for user,
         * booking data or any information with risk of becoming obsolete.
         *
         * @return The cache max age of the task or -1 if no Cache is to be used
         */
        int getCacheMaxAge();
    }

    /**
     * Null means no Cache-Control header is added.
     */
    private CacheAgeProvider task;

    /**
     * The value sent in the Authorization header
     */
    private final String authToken;

    private final PreferencesManager preferences;

    public HeaderInterceptor(final PreferencesManager preferences, final String authToken) {
        this.preferences = preferences;
        this.authToken = authToken;
    }

    void setTask(CacheAgeProvider task) {
        this.task = task;
    }

    private RequestListener listener;

    void setListener(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value of the same name, so these override headers set on
        // the call itself.
        Request.Builder request = chain.request().newBuilder();

        // getDomainProfile() must not be null, or building the request throws.
        request.header("X-LORNENIA-DOMAIN-PROFILE", preferences.getDomainProfile().getUri());
        // authToken must not be null, because OkHttp rejects null header values.
        request.header("Authorization", authToken);

        // If caching is enabled, cache for that time
        if (task != null) {
            // -1 disables caching. Any other value, including 0, becomes max-age: 7200 gives
            // "max-age=7200; must-revalidate".
            if (task.getCacheMaxAge() == -1) {
                request.header("Cache-Control", "no-cache, no-store, must-revalidate");
            } else {
                request.header("Cache-Control", "max-age=" + task.getCacheMaxAge() + "; must-revalidate");
            }
        }

        request.header("Accept-Language", preferences.getLanguage().toString());

        // Add the user header if he exists
        if (preferences.getUser() != null && preferences.getUser().getToken() != null) {
            request.header("X-LORNENIA-USER-TOKEN", preferences.getUser().getToken());
        }

        // Sets the session id
        request.header("CUSTOMER-SESSION-ID", preferences.getSessionId());
        request.header("User-Agent", "AcmeTripsAndroid-" + System.getProperty("http.agent"));

        // After this, remove the forgotten values from the interceptor.
        task = null;
        // Both are cleared after one request. Later requests, including retries, carry no
        // Cache-Control header until setupInterceptor runs again.
        listener = null;

        return chain.proceed(OkHttp3Instrumentation.build(request));
    }
}
