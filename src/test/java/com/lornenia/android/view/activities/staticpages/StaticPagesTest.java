/*
 * Sets up the contacts activity under Robolectric, waits until its web view has been given HTML
 * through loadDataWithBaseURL, and checks that the markup holds the contact heading.
 */
package com.lornenia.android.view.activities.staticpages;

import android.webkit.WebView;

import com.lornenia.android.AppTestBase;
import com.lornenia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StaticPagesTest extends AppTestBase {

    @Test
    public void contactsPageShowsItsCmsBlock() throws Exception {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        final ShadowWebView page = shadowOf((WebView) contacts.findViewById(R.id.webView));
        // Asserting straight after setup could see null, so the test idles until the first
        // loadDataWithBaseURL call has happened.
        idleUntil("the contacts page", () -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<h2>Contact us</h2>"));
    }
}
