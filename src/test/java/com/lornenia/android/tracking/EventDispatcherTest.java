/*
 * Checks that EventDispatcher routes an event by its EventType: a LOGIN event must reach Tag
 * Manager's data layer, while an ADJ_LOGIN event carrying the same marker must not. A random UUID
 * marker keeps values left by earlier tests from satisfying the check.
 */
package com.lornenia.android.tracking;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.lornenia.android.AppTestBase;
import com.lornenia.android.tracking.events.EventType;

import org.junit.Test;

import java.util.UUID;

import static org.junit.Assert.assertNull;

public class EventDispatcherTest extends AppTestBase {

    @Test
    public void anEventGoesOnlyToTheTrackersOfItsType() throws Exception {
        final Handler main = new Handler(Looper.getMainLooper());
        final DataLayer dataLayer = TagManager.getInstance(app()).getDataLayer();
        final String marker = UUID.randomUUID().toString();

        EventDispatcher.trackEventOnHandler(main, EventType.LOGIN, args("login_marker", marker));
        // an Adjust event, none of Tag Manager's
        EventDispatcher.trackEventOnHandler(main, EventType.ADJ_LOGIN, args("event_token", "d1e2f3", "adjust_marker", marker));

        // Tag Manager keeps the events until its container has loaded, and sends them with the next one
        idleUntil("the login in Tag Manager's data layer", () -> {
            // Posted again on every poll, so there is always a later event to carry the queued
            // login once the container has loaded.
            EventDispatcher.trackEventOnHandler(main, EventType.OPEN_APP, args("open_marker", marker));
            return marker.equals(dataLayer.get("login_marker"));
        });
        // ADJ_LOGIN was posted before the login showed up, so its absence here is not down to
        // timing.
        assertNull(dataLayer.get("adjust_marker"));
    }
}
