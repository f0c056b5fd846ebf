// Stand-in for the Accengage SDK's capping Tag (SDK not served by any registry): per-tag caps, at most
// maxCount displays per period (periods in seconds; 0 = not capped).
package com.ad4screen.sdk.service.modules.inapp;

public class Tag
{
    public String name;
    public long alertPeriod;
    public int alertMaxCount;
    public long inAppPeriod;
    public int inAppMaxCount;
    public int previousAlertCount;

    public String getName() { return name; }

    public long getAlertPeriod() { return alertPeriod; }

    public long getAlertPeriodMillis() { return alertPeriod * 1000; }

    public int getAlertMaxCount() { return alertMaxCount; }

    public long getInAppPeriod() { return inAppPeriod; }

    public long getInAppPeriodMillis() { return inAppPeriod * 1000; }

    public int getInAppMaxCount() { return inAppMaxCount; }

    public int getPreviousAlertCount() { return previousAlertCount; }
}
