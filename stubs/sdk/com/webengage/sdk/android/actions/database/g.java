// Stand-in for the WebEngage SDK's obfuscated event store `g` (SDK not served by any registry): the reported
// events waiting to be synced, oldest first, kept in memory.
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class g
{
    private static g a = null;

    private final List<Object> b = new ArrayList<Object>();

    static synchronized g a(Context context)
    {
        if(a == null) { a = new g(); }
        return a;
    }

    synchronized void b(Object event)
    {
        b.add(event);
    }

    /**
     * @return the next (oldest) events, at most count of them
     */
    synchronized Object a(int count)
    {
        return new ArrayList<Object>(b.subList(0, Math.min(count, b.size())));
    }
}
