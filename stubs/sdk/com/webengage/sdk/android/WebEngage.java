// Stand-in for the WebEngage SDK's com.webengage.sdk.android.WebEngage (SDK not served by any registry):
// the SDK's entry point as the app calls it (InstallReceiver: WebEngage.get().analytics()).
package com.webengage.sdk.android;

public class WebEngage
{
    private static WebEngage instance;

    private final Analytics analytics = new Analytics();

    private WebEngage() { }

    public static synchronized WebEngage get()
    {
        if (instance == null)
        {
            instance = new WebEngage();
        }
        return instance;
    }

    public Analytics analytics()
    {
        return analytics;
    }
}
