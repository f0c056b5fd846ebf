// Stand-in for the Accengage badger plugin's Badger base (not served by any registry): sets the app icon
// badge on the launchers (home packages) it is made for.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public abstract class Badger
{
    private final List<String> homePackages;

    protected Badger(String... homePackages)
    {
        this.homePackages = Arrays.asList(homePackages);
    }

    public boolean isSupported(Context context, String homePackage)
    {
        return homePackages.contains(homePackage);
    }

    public abstract void setBadge(Context context, int count);
}
