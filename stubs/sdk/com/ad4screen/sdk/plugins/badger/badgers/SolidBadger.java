// Stand-in for the Accengage badger plugin's SolidBadger (not served by any registry): the badge of the Solid launcher.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class SolidBadger extends Badger
{
    public SolidBadger()
    {
        super("com.majeur.launcher");
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        Intent intent = new Intent("com.majeur.launcher.intent.action.UPDATE_BADGE");
        intent.putExtra("com.majeur.launcher.intent.extra.BADGE_PACKAGE", component.getPackageName());
        intent.putExtra("com.majeur.launcher.intent.extra.BADGE_COUNT", count);
        intent.putExtra("com.majeur.launcher.intent.extra.BADGE_CLASS", component.getClassName());
        context.sendBroadcast(intent);
    }
}
