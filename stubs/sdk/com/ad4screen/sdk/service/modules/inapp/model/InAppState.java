// Stand-in for the Accengage SDK's InAppState (SDK not served by any registry): the program state of one
// campaign (its display format, session clicks, timer starts; 0 = timer not started).
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.displayformats.DisplayFormat;

public class InAppState
{
    public DisplayFormat displayFormat;
    public int sessionClickCount;
    public long timerStart;
    public long sessionTimerStart;

    public DisplayFormat getDisplayFormat() { return displayFormat; }

    public int getSessionClickCount() { return sessionClickCount; }

    public long getTimerStart() { return timerStart; }

    public void setTimerStart(long timerStart) { this.timerStart = timerStart; }

    public long getSessionTimerStart() { return sessionTimerStart; }

    public void setSessionTimerStart(long sessionTimerStart) { this.sessionTimerStart = sessionTimerStart; }
}
