/*
 * Blocks a campaign once its session click count reaches the campaign's maximum session clicks; it
 * needs no setup and records nothing on display.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

public class SessionClickCappingCheck implements CappingCheck
{

    @Override
    public void init(Context context, InAppConfig config)
    {
    }

    @Override
    public boolean canDisplay(CappingRule globalRules, InAppCampaign event, InAppState state)
    {
        // A null maximum means no limit. With a maximum of 2, counts 0 and 1 pass and 2 is
        // blocked.
        return event.getMaxSessionClicks() == null ||
                event.getMaxSessionClicks() > state.getSessionClickCount();
    }

    @Override
    public void onDisplayed(InAppCampaign event, InAppState state)
    {

    }

    @Override
    public String getName()
    {
        return "SessionClickCappingCheck";
    }
}
