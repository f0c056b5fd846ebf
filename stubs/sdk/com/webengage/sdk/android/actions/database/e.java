// Stand-in for the WebEngage SDK's obfuscated app-state holder `e` (SDK not served by any registry):
// c() is the app's current mode, "foreground" or "background", read from the process importance.
package com.webengage.sdk.android.actions.database;

import android.app.ActivityManager;

class e
{
    private static final e a = new e();

    static e a()
    {
        return a;
    }

    String c()
    {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? "foreground" : "background";
    }
}
