/*
 * Decides, for each URL the page tries to open, whether the WebView loads it or another app gets
 * an intent. Web URLs return false so the WebView keeps them. The tel and mailto schemes and two
 * custom ones start activities through the stored context, and any other scheme is dropped by
 * returning true.
 */
package com.lornenia.android.view.activities.bookings2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExternalLinkWebViewClient extends WebViewClient {

    /**
     * Used both to start activities and to query the package manager.
     */
    private final Context context;

    public ExternalLinkWebViewClient(Context context) {
        this.context = context;
    }

    // Web links load in the WebView; other schemes are handed to matching apps.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }

        if (url.startsWith("tel:")) {
            Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(tel);
        } else if (url.startsWith("mailto:")) {
            Intent email = new Intent(Intent.ACTION_SEND);
            String[] emailContent = new String[1];
            // Only the recipient taken from the mailto URL is passed on; a subject or body in the
            // URL does not reach the intent.
            emailContent[0] = MailTo.parse(url).getTo();
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, emailContent);
            context.startActivity(email);
        } else if (url.startsWith("skype:")) {
            // When the package is missing nothing is started, yet true is still returned, so the
            // link is silently ignored.
            if (isPackageInstalled("com.skype.raider")) {
                Intent sky = context.getPackageManager().getLaunchIntentForPackage("com.skype.raider");
                sky.setData(Uri.parse(url));
                context.startActivity(sky);
            }
        } else if (url.startsWith("call:")) {
            if (isPackageInstalled("com.whatsapp")) {
                Intent whatsapp = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                whatsapp.setData(Uri.parse(url));
                context.startActivity(whatsapp);
            }
        }


        // Returning true for every non-web scheme, including unknown ones, stops the WebView from
        // trying to load them itself.
        return true;
    }

    /**
     * Installation is judged by whether getPackageInfo succeeds, and the missing-package exception
     * becomes false instead of propagating.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
