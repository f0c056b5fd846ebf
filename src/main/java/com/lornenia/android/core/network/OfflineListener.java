/*
 * Notified by RequestExecutor when a request is not started because no network is connected.
 */
package com.lornenia.android.core.network;

public interface OfflineListener {

    void onOffline();
}
