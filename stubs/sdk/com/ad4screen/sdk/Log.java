// Stand-in for the Accengage SDK's com.ad4screen.sdk.Log (SDK not served by any registry):
// the SDK's internal logger, writing to the Android log under the "A4S" tag.
package com.ad4screen.sdk;

public final class Log
{
    private static final String TAG = "A4S";

    private Log() { }

    public static void internal(String message)
    {
        android.util.Log.d(TAG, message);
    }

    public static void internal(String message, Throwable t)
    {
        android.util.Log.d(TAG, message, t);
    }

    public static void info(String message)
    {
        android.util.Log.i(TAG, message);
    }
}
