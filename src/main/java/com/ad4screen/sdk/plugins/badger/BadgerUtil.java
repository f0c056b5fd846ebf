package com.ad4screen.sdk.plugins.badger;

import android.content.ComponentName;
import android.content.Context;

/**
 * Utility class.
 */
public final class BadgerUtil
{
    /**
     * Private constructor: helper class.
     */
    private BadgerUtil() { }

    public static ComponentName getComponentName(Context context)
    {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
    }
}
