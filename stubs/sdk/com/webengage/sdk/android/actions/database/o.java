// Stand-in for the WebEngage SDK's obfuscated StrategyFactory `o` (SDK not served by any registry): the
// reporting strategy of an event priority (2 = sync at once, else buffer), counted in the statistics.
package com.webengage.sdk.android.actions.database;

import android.content.Context;

class o
{
    enum Strategy { BUFFER, SYNC }

    private final m a;
    private final Context b;

    o(m statistics, Context context)
    {
        a = statistics;
        b = context;
    }

    Strategy a(int priority)
    {
        a.a(priority);
        return priority > 1 ? Strategy.SYNC : Strategy.BUFFER;
    }
}
