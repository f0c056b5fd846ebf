package com.lornenia.android.data.preferences.app;

/**
 * Installation, attribution and launch data of the app, as loaded from the preferences.
 */
public class AppInfo {
    public boolean firstInstall;
    public boolean homepageFirstLaunch;
    public boolean campaign;
    public String appVersion;
    public String installNetwork;
    public String installCampaign;
    public String installAdgroup;
    public String installCreative;
    public String utmSource;
    public String utmCampaign;
    public String utmMedium;
    public int homepageLaunchCount;
    public int sessionCounter;
    public int transactionCounter;
    public long lastSessionSaved;
}
