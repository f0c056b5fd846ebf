// Stand-in for the Accengage SDK's TimeWindow (SDK not served by any registry): the time range
// [start, end) of a campaign window; a null bound is open.
package com.ad4screen.sdk.service.modules.inapp.model.windows;

import java.util.Date;

public class TimeWindow
{
    public final Date start;
    public final Date end;

    public TimeWindow(Date start, Date end)
    {
        this.start = start;
        this.end = end;
    }

    boolean contains(Date date)
    {
        return (start == null || !date.before(start)) && (end == null || date.before(end));
    }
}
