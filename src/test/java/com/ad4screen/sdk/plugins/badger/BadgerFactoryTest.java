/*
 * Checks which badger BadgerFactory returns for the package of the activity that answers the home
 * intent. badgerFor clears the cached badger, optionally registers a home launcher with
 * Robolectric's package manager, and returns the class of the resolved badger.
 */
package com.ad4screen.sdk.plugins.badger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.ad4screen.sdk.plugins.badger.badgers.DefaultBadger;
import com.ad4screen.sdk.plugins.badger.badgers.SonyBadger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BadgerFactoryTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private Class<?> badgerFor(String homePackage)
    {
        // The factory caches the badger it resolved: start each lookup afresh
        ReflectionHelpers.setStaticField(BadgerFactory.class, "mBadger", null);
        // With null nothing is registered, so no activity answers the home intent.
        if(homePackage != null)
        {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = homePackage;
            info.activityInfo.name = homePackage + ".Launcher";
            // Makes this fake launcher the answer to a MAIN/HOME query on the package manager.
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(home, info);
        }
        return BadgerFactory.get(context).getClass();
    }

    @Test
    public void picksTheBadgerOfTheHomeLauncherElseTheDefault()
    {
        assertEquals(DefaultBadger.class, badgerFor(null));
        assertEquals(SonyBadger.class, badgerFor("com.sonyericsson.home"));
        // Called without clearing mBadger, so the badger picked in the line above is returned
        // again.
        assertEquals(SonyBadger.class, BadgerFactory.get(context).getClass());
    }

    @Test
    public void fallsBackToTheDefaultBadgerForAnUnknownLauncher()
    {
        // A launcher package the factory does not know gives the DefaultBadger.
        assertEquals(DefaultBadger.class, badgerFor("com.example.launcher"));
    }
}
