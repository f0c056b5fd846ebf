// Stand-in for the WebEngage SDK's obfuscated ReportingAction `l` (SDK not served by any registry): stores
// the reported event in the event store.
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import java.util.Map;

class l
{
    private final Context a;

    l(Context context)
    {
        a = context;
    }

    void b(Map<String, Object> params)
    {
        g.a(a).b(params.get("action_data"));
    }
}
