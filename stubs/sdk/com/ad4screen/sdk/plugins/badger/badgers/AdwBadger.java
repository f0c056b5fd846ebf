// Stand-in for the Accengage badger plugin's AdwBadger (not served by any registry): the badge of the ADW launcher.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class AdwBadger extends Badger
{
    public AdwBadger()
    {
        super("org.adw.launcher", "org.adwfreak.launcher");
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        Intent intent = new Intent("org.adw.launcher.counter.SEND");
        intent.putExtra("PNAME", component.getPackageName());
        intent.putExtra("CNAME", component.getClassName());
        intent.putExtra("COUNT", count);
        context.sendBroadcast(intent);
    }
}
