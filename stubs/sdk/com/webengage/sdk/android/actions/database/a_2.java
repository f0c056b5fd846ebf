// Stand-in for the WebEngage SDK's obfuscated BootupAction `a_2` (SDK not served by any registry): runs
// the SDK start-up by recording the parameters it is given.
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import java.util.Map;

class a_2
{
    private final Context a;
    private Map<String, Object> c = null;

    a_2(Context context)
    {
        a = context;
    }

    void b(Map<String, Object> params)
    {
        c = params;
    }
}
