/*
 * Chooses, by URL prefix, whether the WebView navigates or an activity is started with the context
 * given at construction.
 */
package com.lornenia.android.view.activities.staticpages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the WebView load http: and https: URLs and handles tel:, mailto:, skype: and call: URLs itself.
 */
public class StaticPageWebViewClient extends WebViewClient {
    private final Context context;

    public StaticPageWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Returning false lets the WebView load the URL itself.
            return false;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            context.startActivity(intent);
        } else if (url.startsWith("skype:")) {
            // Launches the named package with the URL as intent data only when that package is
            // installed; otherwise the click does nothing.
            if (isPackageInstalled("com.skype.raider")) {
                Intent skype = context.getPackageManager().getLaunchIntentForPackage("com.skype.raider");
                skype.setData(Uri.parse(url));
                context.startActivity(skype);
            }
        } else if (url.startsWith("call:")) {
            if (isPackageInstalled("com.whatsapp")) {
                Intent whatsapp = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                whatsapp.setData(Uri.parse(url));
                context.startActivity(whatsapp);
            }
        }
        // Returns true for every URL that is not http or https, handled or not, so those URLs
        // never load in the WebView.
        return true;
    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that
            // exception is the only signal this check uses.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
