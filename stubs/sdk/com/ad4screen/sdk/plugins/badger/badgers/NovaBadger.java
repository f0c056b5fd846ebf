// Stand-in for the Accengage badger plugin's NovaBadger (not served by any registry): the badge of the Nova
// launcher, written to its TeslaUnread content provider.
package com.ad4screen.sdk.plugins.badger.badgers;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ad4screen.sdk.plugins.badger.BadgerUtil;

public class NovaBadger extends Badger
{
    public NovaBadger()
    {
        super("com.teslacoilsw.launcher");
    }

    @Override
    public void setBadge(Context context, int count)
    {
        ComponentName component = BadgerUtil.getComponentName(context);
        ContentValues values = new ContentValues();
        values.put("tag", component.getPackageName() + "/" + component.getClassName());
        values.put("count", count);
        context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values);
    }
}
