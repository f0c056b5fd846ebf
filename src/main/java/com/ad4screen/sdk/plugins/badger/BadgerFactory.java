package com.ad4screen.sdk.plugins.badger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.plugins.BadgerPlugin;
import com.ad4screen.sdk.plugins.badger.badgers.AdwBadger;
import com.ad4screen.sdk.plugins.badger.badgers.ApexBadger;
import com.ad4screen.sdk.plugins.badger.badgers.AsusBadger;
import com.ad4screen.sdk.plugins.badger.badgers.Badger;
import com.ad4screen.sdk.plugins.badger.badgers.DefaultBadger;
import com.ad4screen.sdk.plugins.badger.badgers.HtcBadger;
import com.ad4screen.sdk.plugins.badger.badgers.NovaBadger;
import com.ad4screen.sdk.plugins.badger.badgers.SolidBadger;
import com.ad4screen.sdk.plugins.badger.badgers.SonyBadger;
import com.ad4screen.sdk.plugins.badger.badgers.XiaomiBadger;

import java.util.Arrays;
import java.util.List;

/**
 * Factory for {@link com.ad4screen.sdk.plugins.badger.badgers.Badger}
 * This factory implements {@link com.ad4screen.sdk.plugins.BadgerPlugin} to update the launcher badge notification.
 */
public final class BadgerFactory implements BadgerPlugin
{
    /**
     * Plugin version
     */
    private final static int PLUGIN_BADGER_VERSION = 1;

    /**
     * Cached Badger instance to prevent unnecessary search to resolve it.
     */
    private static Badger mBadger;

    /**
     * Gets the badger instance, and store it in a cache for later use.
     *
     * @param context
     * @return Badger instance to use.
     */
    public static Badger get(Context context)
    {
        if(mBadger == null)
        {
            mBadger = getBadger(context);
            Log.info("BadgerFactory|Badger loaded: "+mBadger.getClass().getName());
        }

        return mBadger;
    }

    /**
     * Get the first {@link com.ad4screen.sdk.plugins.badger.badgers.Badger} instance working on the current device
     *
     * @param context
     * @return {@link com.ad4screen.sdk.plugins.badger.badgers.Badger} to use
     */
    private static Badger getBadger(Context context)
    {
        String currentHomePackage;

        // Retrieve all available badger
        List<Badger> availableBadgers = getAvailableBadgers();

        // Retrieve the current home package (= default launcher)
        currentHomePackage = getCurrentHomePackage(context);

        if(currentHomePackage != null)
        {
            // Search a supported badger for the current home package
            for(Badger badger : availableBadgers)
            {
                if(badger.isSupported(context, currentHomePackage))
                {
                    return badger;
                }
            }
        }

        // Returns a default badger otherwise
        return new DefaultBadger();
    }

    /**
     * Build a list containing all available badgers on a device.
     *
     * @return Available badgers
     */
    private static List<Badger> getAvailableBadgers()
    {
        return Arrays.asList(
                new AdwBadger(),
                new ApexBadger(),
                new AsusBadger(),
                new HtcBadger(),
                new NovaBadger(),
                new SolidBadger(),
                new SonyBadger(),
                new XiaomiBadger()
        );
    }

    /**
     * Get the default launcher package name.
     *
     * @param context
     * @return Package name of the the default Android launcher, or null if none resolves
     */
    private static String getCurrentHomePackage(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo activityResolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if(activityResolveInfo == null || activityResolveInfo.activityInfo == null)
        {
            return null;
        }

        return activityResolveInfo.activityInfo.packageName;
    }

    /**
     * Delegate to the selected badger.
     */
    @Override
    public void setBadge(Context context, int count)
    {
        get(context).setBadge(context, count);
    }

    /**
     * Returns plugin version.
     */
    @Override
    public int getPluginVersion()
    {
        return PLUGIN_BADGER_VERSION;
    }
}
