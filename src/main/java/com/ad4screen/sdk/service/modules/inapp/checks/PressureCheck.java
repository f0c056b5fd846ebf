package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.alarm.model.InAppEvent;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

/**
 * Check that the campaign's pressure delay has passed since the last InApp or Alert.
 * The last InApp and Alert times are read from the configuration at init.
 */
public class PressureCheck implements CappingCheck
{
    private final TimeSource clock;

    /**
     * These times are snapshots taken at init; displays that happen afterwards are not seen until
     * init runs again.
     */
    private long lastInAppTime;
    private long lastAlertTime;

    public PressureCheck(TimeSource clock)
    {
        this.clock = clock;
    }

    @Override
    public void init(Context context, InAppConfig config)
    {
        // The information is in the configuration
        lastInAppTime = config.getLastInAppTime();
        lastAlertTime = config.getLastAlertTime();
    }

    @Override
    public boolean canDisplay(CappingRule rules, InAppCampaign campaign, InAppState inAppData)
    {
        // No delay, or a cancel event: nothing to test
        Long fatigue = campaign.getPressureDelay();
        // A null pressure delay means no pressure rule, and InAppEvent formats (cancel events) are
        // never delayed.
        if(fatigue == null || (inAppData.getDisplayFormat() instanceof InAppEvent)) return true;

        long now = clock.now();

        // Alerts are measured from the last alert; every other format is measured from the last
        // InApp.
        if(inAppData.getDisplayFormat() instanceof AlertEvent)
        {
            // Example: last alert at 1000, delay 500, now 1400 gives 400 < 500, so the alert is
            // refused until now reaches 1500.
            return now - lastAlertTime >= fatigue;
        }

        return now - lastInAppTime >= fatigue;
    }

    @Override
    public void onDisplayed(InAppCampaign campaign, InAppState inAppState)
    {
    }

    @Override
    public String getName()
    {
        return "PressureCheck";
    }
}
