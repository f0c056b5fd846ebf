package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

/**
 * Checks if the InApp campaign can be displayed, for In-Apps with a timer.
 * The timer is started on the first check and the campaign is valid once it has elapsed.
 */
public class TimerCheck implements CappingCheck
{
    private A4SService.SessionService service;

    // The clock
    private TimeSource clock;

    public TimerCheck(TimeSource clock, A4SService.SessionService service)
    {
        this.clock = clock;
        this.service = service;
    }

    @Override
    public void init(Context context, InAppConfig initialInAppConfiguration)
    {
    }

    @Override
    public boolean canDisplay(CappingRule globalRules, InAppCampaign event, InAppState state)
    {
        boolean result = false;
        Long timer = event.getTimer();

        //Time handling
        long now = this.clock.now();
        if (timer != null)
        {
            // A start time of 0 means the timer has not been started for this state.
            long displayTime = state.getTimerStart();
            //Timer not started yet
            if (displayTime == 0)
            {
                //Save the start time
                state.setTimerStart(now);

                // The state has been modified here, so the InApp manager is notified of the
                // change.
                this.service.getInAppManager().onStateChanged();
            }
            //Timer started: check if it has elapsed
            else
            {
                // Example: timer 3000, started at 1000, now 3500 gives 2500 < 3000, so the
                // campaign stays hidden until 4000.
                result = (now - displayTime) >= timer;
            }
        }
        else
        {
            result = true;
        }

        return result;
    }

    @Override
    public void onDisplayed(InAppCampaign event, InAppState state)
    {
    }

    @Override
    public String getName()
    {
        return "TimerCheck";
    }
}
