/*
 * Broadcasts a store INSTALL_REFERRER intent and checks that the raw referrer reaches the A4S
 * ReferrerHandler, while its utm_campaign and utm_source values are stored in the preferences. The
 * main looper is idled so the receiver runs before the checks.
 */
package com.lornenia.android.utils.broadcasts;

import android.content.Intent;
import android.os.Looper;

import com.ad4screen.sdk.ReferrerHandler;
import com.lornenia.android.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstallReceiverTest extends AppTestBase {

    @Test
    public void playStoreReferrerReachesTheTrackers() {
        String referrer = "utm_source=google-play&utm_medium=cpc&utm_campaign=spring";
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ReferrerHandler.getReferrers().contains(referrer));
        // Only the values are stored, taken out of the query string; utm_medium is not checked.
        assertEquals("spring", preferences().getUtmCampaign());
        assertEquals("google-play", preferences().getUtmSource());
    }
}
