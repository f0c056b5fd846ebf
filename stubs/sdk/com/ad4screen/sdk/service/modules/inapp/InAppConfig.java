// Stand-in for the Accengage SDK's InAppConfig (SDK not served by any registry): the in-app configuration
// the capping checks start from (last display times, cancel-alarm events).
package com.ad4screen.sdk.service.modules.inapp;

import com.ad4screen.sdk.service.modules.alarm.model.InAppEvent;

import java.util.List;

public class InAppConfig
{
    public long lastInAppTime;
    public long lastAlertTime;
    public List<InAppEvent> cancelEvents;

    public long getLastInAppTime() { return lastInAppTime; }

    public long getLastAlertTime() { return lastAlertTime; }

    public List<InAppEvent> getCancelEvents() { return cancelEvents; }
}
