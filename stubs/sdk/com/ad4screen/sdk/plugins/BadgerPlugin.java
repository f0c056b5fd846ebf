// Stand-in for the Accengage SDK's BadgerPlugin interface (SDK not served by any registry): the plugin the
// SDK loads by name (BadgerFactory) to set the launcher icon badge.
package com.ad4screen.sdk.plugins;

import android.content.Context;

public interface BadgerPlugin
{
    void setBadge(Context context, int count);

    int getPluginVersion();
}
