// Stand-in for the WebEngage SDK's com.webengage.sdk.android.actions.render.PushNotificationData (SDK not
// served by any registry): a received push, of which the app (DeepLinkHandler.handlePush) reads the
// custom data (key "u": the deep link).
package com.webengage.sdk.android.actions.render;

import android.os.Bundle;

public class PushNotificationData
{
    private final Bundle customData;

    public PushNotificationData(Bundle customData)
    {
        this.customData = customData;
    }

    public Bundle getCustomData()
    {
        return customData;
    }
}
