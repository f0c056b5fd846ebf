// Stand-in for the Accengage SDK's TimeWindowUtils (SDK not served by any registry): window membership and
// the earliest date inside the included windows and outside the excluded ones.
package com.ad4screen.sdk.service.modules.inapp.model.windows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TimeWindowUtils
{
    private TimeWindowUtils() { }

    public static boolean isInWindows(List<TimeWindow> windows, Date date)
    {
        for(TimeWindow window : windows)
        {
            if(window.contains(date)) { return true; }
        }
        return false;
    }

    /**
     * @return the earliest date from "from" on that is in an included window and in no excluded one, or null
     */
    public static Date findValidDate(List<TimeWindow> included, List<TimeWindow> excluded, Date from)
    {
        // The earliest valid date is "from", the start of an included window or the end of an excluded one
        List<Date> candidates = new ArrayList<Date>();
        candidates.add(from);
        for(TimeWindow window : included)
        {
            if(window.start != null && window.start.after(from)) { candidates.add(window.start); }
        }
        for(TimeWindow window : excluded)
        {
            if(window.end != null && window.end.after(from)) { candidates.add(window.end); }
        }
        Collections.sort(candidates);
        for(Date candidate : candidates)
        {
            if(isInWindows(included, candidate) && !isInWindows(excluded, candidate)) { return new Date(candidate.getTime()); }
        }
        return null;
    }
}
