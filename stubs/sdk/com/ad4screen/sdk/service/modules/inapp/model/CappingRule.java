// Stand-in for the Accengage SDK's global CappingRule (SDK not served by any registry): at most maxCount
// Alerts / InApps per period (milliseconds); a kind is capped when its period is set.
package com.ad4screen.sdk.service.modules.inapp.model;

public class CappingRule
{
    public long alertPeriod;
    public int alertMaxCount;
    public long inAppPeriod;
    public int inAppMaxCount;

    public boolean isAlertCappingEnabled() { return alertPeriod > 0; }

    public long getAlertPeriod() { return alertPeriod; }

    public int getAlertMaxCount() { return alertMaxCount; }

    public boolean isInAppCappingEnabled() { return inAppPeriod > 0; }

    public long getInAppPeriod() { return inAppPeriod; }

    public int getInAppMaxCount() { return inAppMaxCount; }
}
