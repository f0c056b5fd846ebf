/*
 * Sends the broadcast the A4S SDK emits when an in-app message is shown and checks that the app
 * passes it on in two ways: as a device info with the View action, and as an event in Tag
 * Manager's data layer. The campaign id is a fresh UUID, so no match can come from an earlier run.
 * The main looper is idled after the broadcast so the receiver runs before any assert.
 */
package com.lornenia.android.tracking.trackers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ad4screen.sdk.A4S;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.lornenia.android.AppTestBase;
import com.lornenia.android.tracking.EventDispatcher;
import com.lornenia.android.tracking.events.EventType;

import org.junit.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InAppHandlerTest extends AppTestBase {

    @Test
    public void displayedInAppBecomesTheInAppMessageEvent() throws Exception {
        final String campaign = UUID.randomUUID().toString();
        Intent displayed = new Intent("com.ad4screen.sdk.intent.action.DISPLAYED")
                .addCategory("com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS")
                .putExtras(args("type", "banner", "campaignId", campaign, "campaignName", "Spring", "messageId", "m1"));
        app().sendBroadcast(displayed);
        // Broadcasts are delivered on the main looper; idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // Accengage gets the message action as device info
        List<Bundle> infos = A4S.get(app()).getDeviceInfos();
        // The last entry is read, the one added most recently.
        Bundle last = infos.get(infos.size() - 1);
        assertEquals("View", last.getString("action"));
        assertEquals(campaign, last.getString("campaignId"));

        // Tag Manager's data layer gets the in-app message event (sent with the next event once its container has loaded)
        final DataLayer dataLayer = TagManager.getInstance(app()).getDataLayer();
        final Handler main = new Handler(Looper.getMainLooper());
        idleUntil("the in-app message in Tag Manager's data layer", () -> {
            EventDispatcher.trackEventOnHandler(main, EventType.OPEN_APP, args("open_marker", campaign));
            return campaign.equals(dataLayer.get("campaignId"));
        });
        // The broadcast's type was banner, yet the data layer carries the action View, the same
        // value given to the device info.
        assertEquals("View", dataLayer.get("action"));
    }
}
