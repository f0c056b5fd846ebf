// Stand-in for the Accengage SDK's com.ad4screen.sdk.A4SService (SDK not served by any registry):
// only its SessionService interface, through which the in-app checks reach the in-app manager.
package com.ad4screen.sdk;

import android.app.Service;

import com.ad4screen.sdk.service.modules.inapp.InAppManager;

public abstract class A4SService extends Service
{
    /**
     * The running SDK session, as seen by the in-app capping checks.
     */
    public interface SessionService
    {
        InAppManager getInAppManager();
    }
}
