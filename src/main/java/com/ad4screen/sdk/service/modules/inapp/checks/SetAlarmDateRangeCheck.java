package com.ad4screen.sdk.service.modules.inapp.checks;

import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.windows.TimeWindow;
import com.ad4screen.sdk.service.modules.inapp.model.windows.TimeWindowUtils;

import java.util.Date;
import java.util.List;

/**
 * Checks if an Alert is in the specified time window
 */
public class SetAlarmDateRangeCheck extends AbstractCappingCheck
{
    /**
     * Default constructor
     *
     * @param clock     The time source
     */
    public SetAlarmDateRangeCheck(TimeSource clock)
    {
        super(clock);
    }

    @Override
    public boolean canDisplay(CappingRule globalRules, InAppCampaign event, InAppState state)
    {
		// Test only on alerts
        if (!isAlertEvent(state.getDisplayFormat()))
        {
			return true;
        }

        // Fix actual wakeup
        AlertEvent alertEvent = (AlertEvent) state.getDisplayFormat();
        // This runs before the no-window shortcut, so every alert checked here gets its alarm date
        // set, even without windows.
        alertEvent.setAlarmDate(computeAlarmDate(alertEvent.getWakeUpDate(),alertEvent.getDelay()));

        // No windows ? Test is valid
        if (!hasExcludedWindows(event) && !hasIncludedWindows(event))
        {
            return true;
        }

        // Retrieve the excluded and included windows
        List<TimeWindow> excluded = getExcludedWindows(event);
        List<TimeWindow> included = getIncludedWindows(event);

        // WakeUp respect condition
        if (TimeWindowUtils.isInWindows(excluded, alertEvent.getAlarmDate()) || !TimeWindowUtils.isInWindows(included, alertEvent.getAlarmDate()))
        {
            // Check reschedule condition
            if (event.canReschedule())
            {
                // Search a date in the included windows and outside of the excluded ones
                Date result = TimeWindowUtils.findValidDate(included, excluded, alertEvent.getAlarmDate());

                // If no valid date is found, the alert is refused even though rescheduling is
                // allowed.
                if (result != null)
                {
                    alertEvent.setAlarmDate(result);
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Computes the real (and first) firing date of the alert.<br>
     * Can be the original wakeup date if it is later than now,<br>
     * Or + delay to compute the wakeup date otherwise.
     * 
     * @param wakeUpDate The wakeup date. Can be null
     * @param delay The delay
     * @return The real wakeup date of the alert
     */
    private Date computeAlarmDate(Date wakeUpDate, long delay)
    {
        // Check valid original wakeup date or build a computed one
        if(wakeUpDate != null && wakeUpDate.after(clock.currentDate()))
        {
            // The wakeup date is copied, so later changes to the alarm date do not alter it.
            return new Date(wakeUpDate.getTime());
        }
        else
        {
			// Compute it
            long now = clock.currentTimeMillis();
            // A wakeup date that is null, past or exactly now is replaced. Example: with a delay
            // of 60000, the alarm fires one minute from now.
            return new Date(now + delay);
        }
    }

    @Override
    public String getName()
    {
        return "SetAlarmDateRangeCheck";
    }
}
