// Stand-in for the Accengage SDK's InternalPushModule (SDK not served by any registry): the push module
// contract that NoOpPushModule implements.
package com.ad4screen.sdk.service.modules.push;

import android.os.Bundle;

import com.ad4screen.sdk.displayformats.DisplayFormat;

public interface InternalPushModule
{
    void initialize();

    void updateRegistration(Bundle bundle);

    void handleMessage(Bundle bundle);

    void openedPush(Bundle bundle);

    void closedPush(Bundle bundle);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setFormat(DisplayFormat displayFormat);

    void release();

    String getPushToken();

    void setNotificationClientCreatorClassName(String className);
}
