// Stand-in for the Accengage SDK's InAppCampaign (SDK not served by any registry): the capping settings of
// one Alert / InApp campaign (null = no such constraint; delays and timers in milliseconds).
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.service.modules.inapp.model.windows.TimeWindow;

import java.util.List;

public class InAppCampaign
{
    public boolean ignoreCapping;
    public Long pressureDelay;
    public Integer maxSessionClicks;
    public Long timer;
    public Long sessionTimer;
    public List<String> tags;
    public boolean reschedule;
    public List<TimeWindow> includedWindows;
    public List<TimeWindow> excludedWindows;

    public boolean ignoresCapping() { return ignoreCapping; }

    public Long getPressureDelay() { return pressureDelay; }

    public Integer getMaxSessionClicks() { return maxSessionClicks; }

    public Long getTimer() { return timer; }

    public Long getSessionTimer() { return sessionTimer; }

    public List<String> getTags() { return tags; }

    public boolean canReschedule() { return reschedule; }
}
