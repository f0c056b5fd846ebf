// Stand-in for the Accengage SDK's com.ad4screen.sdk.ReferrerHandler (SDK not served by any registry):
// the install-referrer receiver, fed the INSTALL_REFERRER broadcast by the app's InstallReceiver.
// It sends nothing anywhere: it keeps the referrers it received, readable through getReferrers().
package com.ad4screen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReferrerHandler extends BroadcastReceiver
{
    private static final List<String> referrers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null)
        {
            synchronized (referrers)
            {
                referrers.add(referrer);
            }
        }
    }

    public static List<String> getReferrers()
    {
        synchronized (referrers)
        {
            return new ArrayList<>(referrers);
        }
    }
}
