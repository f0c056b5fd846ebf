/*
 * Broadcast receiver whose onReceive ignores every intent, so receiving one has no effect.
 */
package com.lornenia.android.utils.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeofenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent i) {

    }

}
