// Stand-in for the WebEngage SDK's com.webengage.sdk.android.Analytics (SDK not served by any registry):
// the analytics object of WebEngage.get(). It sends nothing anywhere: it keeps the install-referrer
// intents it was given, readable through getInstalls().
package com.webengage.sdk.android;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Analytics
{
    private final List<Intent> installs = new ArrayList<>();

    Analytics() { }

    public synchronized void installed(Intent intent)
    {
        installs.add(intent);
    }

    public synchronized List<Intent> getInstalls()
    {
        return new ArrayList<>(installs);
    }
}
