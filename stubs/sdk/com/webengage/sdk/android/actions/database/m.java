// Stand-in for the WebEngage SDK's obfuscated ReportingStatistics `m` (SDK not served by any registry):
// how many events were reported per priority.
package com.webengage.sdk.android.actions.database;

import java.util.HashMap;
import java.util.Map;

class m
{
    private final Map<Integer, Integer> a = new HashMap<Integer, Integer>();

    synchronized void a(int priority)
    {
        Integer count = a.get(priority);
        a.put(priority, count == null ? 1 : count + 1);
    }
}
