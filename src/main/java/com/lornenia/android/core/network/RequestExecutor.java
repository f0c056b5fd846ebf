/*
 * Gates API tasks on connectivity and on startup session data. When a network is connected and
 * StartupPreloader reports ready, the task runs at once. When a network is connected but the
 * session is not ready, the preloader rebuilds and runs its startup requests, and the task runs
 * only after they succeed. With no network, the optional OfflineListener is told instead and
 * nothing starts.
 */
package com.lornenia.android.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.app.LorneniaApplication;

public class RequestExecutor {

    private final StartupPreloader preloader;

    public RequestExecutor(StartupPreloader preloader) {
        this.preloader = preloader;
    }

    /**
     * Delegates with no offline listener, so an offline call just returns false.
     */
    public synchronized <T> boolean execute(final ApiCallTask<T> task, final ResultCallback<T> callback) {
        return execute(task, callback, null);
    }

    /**
     * Returns true whenever a network was connected, even when the task waits behind a preload
     * that later fails; false means only the offline branch ran.
     */
    public synchronized <T> boolean execute(final ApiCallTask<T> task, final ResultCallback<T> callback, final OfflineListener offlineListener) {
        boolean requestStarted = false;

        if (isNetworkAvailable()) {
            // Readiness comes from stored session data, not from whether a preload is already
            // running, so two calls made before the data is stored each rebuild and start their
            // own preload.
            if (preloader.isReady()) {
                task.execute(callback);
            } else {
                // The queue must be rebuilt first because preload consumes it; an empty queue
                // would report success at once without fetching anything.
                preloader.buildRequests();
                preloader.preload(new StartupPreloader.PreloadCallback() {

                    @Override
                    public void onSuccess() {
                        task.execute(callback);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Preload failures are converted to ApiException so the caller sees the
                        // same error type as a failed task.
                        if (callback != null) {
                            callback.onError(ApiException.fromThrowable(throwable));
                        }
                    }
                });
            }
            requestStarted = true;
        } else {
            if (offlineListener != null) {
                offlineListener.onOffline();
            }
        }

        return requestStarted;
    }

    /**
     * Static so StartupPreloader can recheck connectivity between chained requests;
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) LorneniaApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
