/*
 * Handles the install-referral broadcast. It reads the "referrer" extra, parses it into key/value
 * pairs, and stores the three UTM values and a campaign flag through the application's preferences
 * manager. It then hands the same intent to several analytics and attribution receivers in turn. A
 * parsing failure is logged and skips only the preference writes. The forwarding runs whether or
 * not a bundle or referrer was present.
 */
package com.lornenia.android.utils.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ad4screen.sdk.ReferrerHandler;
import com.adjust.sdk.AdjustReferrerReceiver;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.utils.logging.AppLog;
import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Map;

public class InstallReceiver extends BroadcastReceiver {

    private static final String TAG = InstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug(TAG, "Received INSTALL_REFERRAL");
        Bundle b = intent.getExtras();
        if (b != null) {
            String referrer = b.getString("referrer");
            if (referrer != null && !TextUtils.isEmpty(referrer)) {
                try {
                    Map<String, String> temp = parseReferrer(referrer);
                    // A key absent from the referrer yields null, and that null is still written
                    // to preferences below.
                    String utm_source = temp.get("utm_source");
                    String utm_medium = temp.get("utm_medium");
                    String utm_campaign = temp.get("utm_campaign");
                    AppLog.debug(TAG, "utm_source: " + utm_source);
                    AppLog.debug(TAG, "utm_medium: " + utm_medium);
                    AppLog.debug(TAG, "utm_campaign: " + utm_campaign);

                    LorneniaApplication.getInstance().getPreferencesManager().setUtmSource(utm_source);
                    LorneniaApplication.getInstance().getPreferencesManager().setUtmCampaign(utm_campaign);
                    LorneniaApplication.getInstance().getPreferencesManager().setUtmMedium(utm_medium);
                    // Only reached when parsing and all three UTM writes succeeded.
                    LorneniaApplication.getInstance().getPreferencesManager().setCampaign(true);
                } catch (Exception e) {
                    AppLog.verboseWithThrowable(TAG, "Exception while getting utm parameters : ", e);
                }
            }
        } else {
            AppLog.debug(TAG, "BUNDLE == NULL");
        }

        // Forward the referral broadcast to the analytics SDKs
        WebEngage.get().analytics().installed(intent);
        // Each receiver is created on the spot and given this broadcast's context and intent
        // directly, so one registered receiver feeds all of them.
        new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
        new ReferrerHandler().onReceive(context, intent);

        new com.google.android.gms.tagmanager.InstallReferrerReceiver().onReceive(context, intent);

        new AdjustReferrerReceiver().onReceive(context, intent);
    }

    // Splits an "a=1&b=2" referrer string into key/value pairs
    public static Map<String,String> parseReferrer(String referrer){
        // For example, "utm_source=google&utm_medium=cpc" gives {utm_source=google,
        // utm_medium=cpc}. Values are kept as written, with no URL decoding.
        String[] temp=referrer.split("&");
        Map<String,String> param=new HashMap<>();
        for(String x:temp)
            param.put(x.split("=")[0], x.split("=")[1]);
        return param;
    }

}
