// Stand-in for the Accengage badger plugin's XiaomiBadger (not served by any registry): the badge of the Xiaomi launcher.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class XiaomiBadger extends Badger
{
    public XiaomiBadger()
    {
        super("com.miui.miuilite", "com.miui.home", "com.miui.miuihome", "com.miui.miuihome2", "com.miui.mihome", "com.miui.mihome2");
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        intent.putExtra("android.intent.extra.update_application_component_name", component.getPackageName() + "/" + component.getClassName());
        intent.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
        context.sendBroadcast(intent);
    }
}
