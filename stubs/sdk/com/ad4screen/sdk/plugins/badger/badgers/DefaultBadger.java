// Stand-in for the Accengage badger plugin's DefaultBadger (not served by any registry): the fallback for
// any launcher without its own badger, sending the generic BADGE_COUNT_UPDATE broadcast.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class DefaultBadger extends Badger
{
    @Override
    public boolean isSupported(Context context, String homePackage)
    {
        return true;
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
