// Stand-in for the WebEngage SDK's obfuscated SyncAction `p` (SDK not served by any registry): runs
// an events upload (server_url, action_data) by recording the parameters it is given.
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import java.util.Map;

class p
{
    private final Context a;
    private Map<String, Object> c = null;

    p(Context context)
    {
        a = context;
    }

    void b(Map<String, Object> params)
    {
        c = params;
    }
}
