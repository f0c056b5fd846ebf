// Stand-in for the Accengage badger plugin's ApexBadger (not served by any registry): the badge of the Apex launcher.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class ApexBadger extends Badger
{
    public ApexBadger()
    {
        super("com.anddoes.launcher");
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", component.getPackageName());
        intent.putExtra("count", count);
        intent.putExtra("class", component.getClassName());
        context.sendBroadcast(intent);
    }
}
