// Stand-in for the WebEngage SDK's obfuscated UserProfileAction `t` (SDK not served by any registry): runs
// a user-profile fetch and update (topic, data) by recording the parameters it is given.
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import java.util.Map;

class t
{
    private final Context a;
    private Map<String, Object> c = null;

    t(Context context)
    {
        a = context;
    }

    void b(Map<String, Object> params)
    {
        c = params;
    }
}
