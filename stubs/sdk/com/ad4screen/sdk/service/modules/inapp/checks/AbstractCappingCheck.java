// Stand-in for the Accengage SDK's AbstractCappingCheck (SDK not served by any registry): base of the
// clocked checks; "no included windows" reads as one window open at both ends, "no excluded windows"
// as an empty list.
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.displayformats.DisplayFormat;
import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.windows.TimeWindow;

import java.util.Collections;
import java.util.List;

public abstract class AbstractCappingCheck implements CappingCheck
{
    protected final TimeSource clock;

    protected AbstractCappingCheck(TimeSource clock)
    {
        this.clock = clock;
    }

    @Override
    public void init(Context context, InAppConfig config)
    {
    }

    @Override
    public void onDisplayed(InAppCampaign event, InAppState state)
    {
    }

    protected boolean isAlertEvent(DisplayFormat format)
    {
        return format instanceof AlertEvent;
    }

    protected boolean hasExcludedWindows(InAppCampaign event)
    {
        return event.excludedWindows != null && !event.excludedWindows.isEmpty();
    }

    protected List<TimeWindow> getExcludedWindows(InAppCampaign event)
    {
        return hasExcludedWindows(event) ? event.excludedWindows : Collections.<TimeWindow>emptyList();
    }

    protected boolean hasIncludedWindows(InAppCampaign event)
    {
        return event.includedWindows != null && !event.includedWindows.isEmpty();
    }

    protected List<TimeWindow> getIncludedWindows(InAppCampaign event)
    {
        return hasIncludedWindows(event) ? event.includedWindows : Collections.singletonList(new TimeWindow(null, null));
    }
}
