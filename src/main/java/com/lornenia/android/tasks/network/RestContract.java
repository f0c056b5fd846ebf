/*
 * Sets the process-wide API host and version at startup, falling back to app resources when a
 * given value is null or empty. init sets the host before the version, and either step throws if
 * its result is still empty. A failed version step can therefore leave the host set but the
 * version not. Until init runs, both public fields are null.
 */
package com.lornenia.android.tasks.network;

import android.content.Context;
import android.text.TextUtils;

import com.lornenia.android.R;
import com.lornenia.android.utils.logging.AppLog;

/**
 * Holds the REST server host and the API version used by the app.
 */
public class RestContract {

    private static final String TAG = RestContract.class.getSimpleName();

    public static String apiVersion;

    // The API Host.
    public static String host;

    private RestContract() {
    }

    public static void init(final Context context, final String host, final String apiVersion) {

        AppLog.debug(TAG, "Initializing RestContract...");

        setHost(context, host);

        setApiVersion(context, apiVersion);

    }

    private static void setApiVersion(final Context context, final String apiVersion) {

        if (apiVersion == null || apiVersion.isEmpty()) {
            RestContract.apiVersion = context.getResources().getString(R.string.api_version);
        } else {
            RestContract.apiVersion = apiVersion;
        }

        if (TextUtils.isEmpty(RestContract.apiVersion)) {
            throw new RuntimeException("The api version needs to be set and not being empty!");
        }

        AppLog.debug(TAG, "RestContract started with API version: " + RestContract.apiVersion);

    }

    private static void setHost(final Context context, final String host) {

        // A null or empty host falls back to the first entry of R.array.servers; the check below
        // also catches an empty entry there.
        if (host == null || host.isEmpty()) {

            // If no host is configured use the default one
            RestContract.host = context.getResources().getStringArray(R.array.servers)[0];

        } else {
            RestContract.host = host;
        }

        if (TextUtils.isEmpty(RestContract.host)) {
            throw new RuntimeException("The api host has to be set and not being empty!");
        }

        AppLog.debug(TAG, "RestContract started with host: " + RestContract.host);

    }
}
