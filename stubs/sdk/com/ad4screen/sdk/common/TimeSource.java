// Stand-in for the Accengage SDK's com.ad4screen.sdk.common.TimeSource (SDK not served by any registry):
// the one wall clock the capping checks read; every reading comes from now().
package com.ad4screen.sdk.common;

import java.util.Date;

public class TimeSource
{
    public long now()
    {
        return System.currentTimeMillis();
    }

    public long currentTimeMillis()
    {
        return now();
    }

    public Date currentDate()
    {
        return new Date(now());
    }
}
