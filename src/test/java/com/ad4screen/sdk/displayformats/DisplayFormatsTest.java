/*
 * Checks that four display formats rebuild their main values from the JSON they write.
 * FileDisplayFormat, LandingPageDisplayFormat and LaunchBroadcastDisplayFormat are read back with
 * parseJson, WebserviceDisplayFormat with fromJSON.
 */
package com.ad4screen.sdk.displayformats;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayFormatsTest
{
    @Test
    public void displayFormatsRoundTripThroughJson() throws Exception
    {
        FileDisplayFormat file = new FileDisplayFormat();
        file.content = "<html>offer</html>";
        assertEquals(file.content, ((FileDisplayFormat) new FileDisplayFormat().parseJson(file.toJSON().toString())).content);

        WebserviceDisplayFormat webservice = new WebserviceDisplayFormat();
        webservice.url = "https://example.invalid/ws";
        assertEquals(webservice.url, ((WebserviceDisplayFormat) new WebserviceDisplayFormat().fromJSON(webservice.toJSON().toString())).url);

        LandingPageDisplayFormat landingPage = new LandingPageDisplayFormat();
        landingPage.openType = LandingPageDisplayFormat.OpenType.System;
        // display is written to right after construction, so a new LandingPageDisplayFormat must
        // already hold a display object.
        landingPage.display.url = "https://example.invalid/landing";
        LandingPageDisplayFormat parsedLandingPage = (LandingPageDisplayFormat) new LandingPageDisplayFormat().parseJson(landingPage.toJSON().toString());
        assertEquals(LandingPageDisplayFormat.OpenType.System, parsedLandingPage.openType);
        assertEquals("https://example.invalid/landing", parsedLandingPage.display.url);

        Intent intent = new Intent("com.lornenia.android.OFFER");
        intent.putExtra("hotelId", "42");
        LaunchBroadcastDisplayFormat broadcast = new LaunchBroadcastDisplayFormat(intent);
        // The broadcast format is built around an Intent; its action and extra have to come back
        // through getIntent on the parsed copy.
        Intent parsedIntent = ((LaunchBroadcastDisplayFormat) new LaunchBroadcastDisplayFormat().parseJson(broadcast.toJSON().toString())).getIntent();
        assertEquals("com.lornenia.android.OFFER", parsedIntent.getAction());
        assertEquals("42", parsedIntent.getStringExtra("hotelId"));
    }
}
