/*
 * Enforces per-tag display limits for a campaign, using a CappingStore built in init that holds
 * each tag's definition, its last trigger time and dated display records, so init must precede
 * canDisplay. For each campaign tag that has triggered before, an Alert counts PUSH and ALERT
 * displays plus the tag's previous alert count within the tag's alert period. Any other format
 * counts INAPP displays within the in-app period. The first tag at or over its limit blocks the
 * campaign. Campaigns ignoring capping, InAppEvent formats and campaigns without tags pass.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.displayformats.DisplayFormat;
import com.ad4screen.sdk.provider.CappingStore;
import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.alarm.model.InAppEvent;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.Tag;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

import java.util.Date;
import java.util.List;

/**
 * Check the tag cappings of a campaign (for InApps or Alerts)
 */
public class TagCheck implements CappingCheck
{
    // The clock
    private TimeSource clock;

    // The store
    private CappingStore store;

    public TagCheck(TimeSource clock)
    {
        this.clock = clock;
    }

    @Override
    public void init(Context context, InAppConfig config)
    {
        store = new CappingStore(context);
    }

    @Override
    public boolean canDisplay(CappingRule globalRules, InAppCampaign campaign, InAppState state)
    {
        //If this is not capped, return true
        if(campaign.ignoresCapping())
        {
            return true;
        }
        DisplayFormat format = state.getDisplayFormat();
        // The id is only used in log lines, and "unknown" keeps them readable when there is no
        // format.
        String formatId = "unknown";
        if(format != null)
        {
            formatId = format.id;
        }


        //Tags are not checked for cancel alarm events
        if(isInAppEvent(state.getDisplayFormat()))
        {
            Log.internal("TagCheck|Valid for #"+formatId+", ignoring cancel alarm");
            return true;
        }

        //Retrieve the tags
        List<String> tags = campaign.getTags();
        if(tags == null || tags.isEmpty())
        {
            Log.internal("TagCheck|Valid for #"+formatId+", there are no tags");
            return true;
        }

        //For each tag, check the capping
        for(String tag : tags)
        {
            //If this tag never triggered anything, skip it
            long storedTagTime = this.store.getTagTime(tag);
            // A stored tag time of zero or less means the tag has not triggered, so its limits are
            // not applied.
            if(storedTagTime <= 0)
            {
                continue;
            }

            //Retrieve the tag
            Tag t = store.getTag(tag);
            // An Alert with no alert cap is not checked against in-app limits; the loop simply
            // moves on to the next tag.
            if(state.getDisplayFormat() instanceof AlertEvent)
            {
                if(hasAlertCap(t))
                {
                    //Compute number of alerts
                    int alertCount = 0;
                    Date from = clock.currentDate();
                    // Here from holds now and to holds the start of the window, one alert period
                    // earlier; the store is queried with the start first.
                    Date to = new Date(from.getTime() - t.getAlertPeriodMillis());

                    //Retrieve push count
                    int pushCount = this.store.countTagDisplays(to, from, "PUSH", t.getName());
                    //Retrieve alert count
                    alertCount = this.store.countTagDisplays(to, from, "ALERT", t.getName());

                    // Pushes and alerts share one limit. With 1 push, 1 alert, a previous count of
                    // 1 and a max of 3, the total is 3, which reaches the max and blocks.
                    alertCount+=pushCount;

                    //Add the alert count stored on the tag
                    alertCount += t.getPreviousAlertCount();


                    if(alertCount >= t.getAlertMaxCount())
                    {
                        Log.internal("TagCheck|Not valid for #"+formatId+" : session displays count (outapp) = "+alertCount+" >= tag count = "+t.getAlertMaxCount());
                        return false;
                    }
                }
            }
            else if(hasInAppCap(t))
            {
                //Compute number of in-apps
                int eventCount;
                Date from = clock.currentDate();
                Date to = new Date(from.getTime() - t.getInAppPeriodMillis());

                //Retrieve event count
                eventCount = this.store.countTagDisplays(to, from, "INAPP", tag);

                if(eventCount >= t.getInAppMaxCount())
                {
                    Log.internal("TagCheck|Not valid for #"+formatId+" : session displays count (inapp) = "+eventCount+" >= tag count = "+t.getInAppMaxCount());
                    return false;
                }
            }

        }
        // Reached only when no tag hit its limit.
        Log.internal("TagCheck|Valid for #"+formatId+"");
        return true;
    }

    /**
     * A cap applies only when both its period and its max count are positive; a zero in either
     * disables that kind of cap for the tag.
     */
    private boolean hasAlertCap(Tag tag)
    {
        return tag.getAlertPeriod() > 0 && tag.getAlertMaxCount() > 0;
    }

    private boolean hasInAppCap(Tag tag)
    {
        return tag.getInAppPeriod() > 0 && tag.getInAppMaxCount() > 0;
    }

    /*
     * Utility methods
     */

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
        return "TagCheck";
    }
}
