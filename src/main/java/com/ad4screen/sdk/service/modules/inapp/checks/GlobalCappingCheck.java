/*
 * Decides whether a campaign may be shown by counting recorded displays in a sliding window that
 * ends now. The counts come from a CappingStore that init creates, so init must run before
 * canDisplay reaches the store. Campaigns that ignore capping and InAppEvent formats pass at once.
 * AlertEvent formats are counted under ALERT and every other format under INAPP. onDisplayed
 * records nothing.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.displayformats.DisplayFormat;
import com.ad4screen.sdk.provider.CappingStore;
import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.alarm.model.InAppEvent;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

import java.util.Date;

/**
 * Check if the app is globally capped (for InApps or Alerts) within the configured period
 */
public class GlobalCappingCheck implements CappingCheck
{
    // The clock
    private TimeSource clock;

    // The store
    private CappingStore store;

    public GlobalCappingCheck(TimeSource clock)
    {
        this.clock = clock;
    }

    @Override
    public void init(Context context, InAppConfig config)
    {
        store = new CappingStore(context);
    }

    @Override
    public boolean canDisplay(CappingRule globalRules, InAppCampaign campaign, InAppState inAppData)
    {
        if(campaign.ignoresCapping() || isInAppEvent(inAppData.getDisplayFormat()))
        {
            return true;
        }
        // Alert
        else if (isAlertEvent(inAppData.getDisplayFormat()))
        {
            if(globalRules.isAlertCappingEnabled())
            {
                Date current = this.clock.currentDate();
                // The window starts one alert period before now. With a period of 3600000 ms and a
                // max count of 3, three stored displays in the last hour give 3 < 3, which is
                // false, so the alert is blocked.
                Date from = new Date(current.getTime() - globalRules.getAlertPeriod());
                int count = store.countDisplays(from, current, "ALERT");
                return count < globalRules.getAlertMaxCount();
            }
        }
        // InApps
        else
        {
            if(globalRules.isInAppCappingEnabled())
            {
                Date current = this.clock.currentDate();
                Date from = new Date(current.getTime() - globalRules.getInAppPeriod());
                int count = store.countDisplays(from, current, "INAPP");
                return count < globalRules.getInAppMaxCount();
            }
        }
        // Reached when the capping kind that matches the format is disabled, so that kind is not
        // limited.
        return true;
    }
    /*
     * Utility methods
     */

    private boolean isAlertEvent(DisplayFormat event)
    {
        return event instanceof AlertEvent;
    }


    private boolean isInAppEvent(DisplayFormat event)
    {
        return event instanceof InAppEvent;
    }

    @Override
    public void onDisplayed(InAppCampaign campaign, InAppState inAppState)
    {
    }

    @Override
    public String getName()
    {
        return "GlobalCappingCheck";
    }
}
