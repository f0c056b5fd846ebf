// Stand-in for the Accengage SDK's in-app manager (SDK not served by any registry): the timer checks
// tell it when they changed an InAppState so it saves the states.
package com.ad4screen.sdk.service.modules.inapp;

public interface InAppManager
{
    /**
     * Called when an InAppState was changed (a timer was started) and must be saved.
     */
    void onStateChanged();
}
