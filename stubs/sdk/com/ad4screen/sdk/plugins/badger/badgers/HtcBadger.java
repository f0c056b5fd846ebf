// Stand-in for the Accengage badger plugin's HtcBadger (not served by any registry): the badge of the HTC launcher.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class HtcBadger extends Badger
{
    public HtcBadger()
    {
        super("com.htc.launcher");
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        intent.putExtra("com.htc.launcher.extra.COMPONENT", component.flattenToShortString());
        intent.putExtra("com.htc.launcher.extra.COUNT", count);
        context.sendBroadcast(intent);

        Intent shortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        shortcut.putExtra("packagename", component.getPackageName());
        shortcut.putExtra("count", count);
        context.sendBroadcast(shortcut);
    }
}
