/*
 * Blocks an Alert whose id appears among the tags of the cancel events held by the configuration
 * saved in init. Formats other than AlertEvent always pass, and so does every Alert while no
 * configuration is held, so the result depends on the configuration passed to init.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.alarm.model.InAppEvent;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Check if an alarm has been canceled
 */
public class SetAlarmCancelCheck implements CappingCheck
{


    private InAppConfig config;

    @Override
    public void init(Context context, InAppConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean canDisplay(CappingRule globalRules, InAppCampaign event, InAppState state)
    {
        //Only on Alerts
        if (!isAlertEvent(state))
        {
            return true;
        }

        // A null configuration, as before init runs, lets the alert through.
        if(config != null)
        {
            List<InAppEvent> cancel = this.config.getCancelEvents();
            return !hasCancelTag((AlertEvent) state.getDisplayFormat(), cancel);
        }
        return true;
    }

    private boolean isAlertEvent(InAppState state)
    {
        return state.getDisplayFormat() instanceof AlertEvent;
    }

    private boolean hasCancelTag(AlertEvent event, List<InAppEvent> cancel)
    {
        // A missing or empty cancel list means nothing is canceled.
        if (event == null || cancel == null || cancel.isEmpty())
        {
            return false;
        }

        //Get all tags
        Set<String> tags = new HashSet<String>();

        //For each event
        for(InAppEvent inAppEvent : cancel) {
            //For each tag of the event
            for (int i = 0; i < inAppEvent.tags.length; i++)
            {
                // Tags from all cancel events are merged into one set. For example, events tagged
                // {a,b} and {b,c} give {a,b,c}, and an alert with id c is canceled.
                tags.add(inAppEvent.tags[i]);
            }
        }
        return tags.contains(event.id);
    }

    @Override
    public void onDisplayed(InAppCampaign event, InAppState state)
    {
    }

    @Override
    public String getName()
    {
        return "SetAlarmCancelCheck";
    }
}
