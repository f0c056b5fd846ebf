/*
 * Starts MainActivity from the package's launcher intent, waits for the start-up preload, then
 * checks the domain profile, its GBP currency, the four currencies loaded and the three tabs. The
 * wait polls only isCurrenciesListAvailable, so the profile and currency checks rely on both being
 * set by the time the currency list is.
 */
package com.lornenia.android.view.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.lornenia.android.AppTestBase;
import com.lornenia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityStartTest extends AppTestBase {

    @Test
    public void launcherShowsTheTabsAfterThePreload() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The launcher intent resolves to MainActivity, so the manifest's launcher entry points
        // there.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // the start-up preload: the domain profile (the stand-in's default, United Kingdom) and its currencies
        idleUntil("the preload", () -> preferences().isCurrenciesListAvailable());
        assertEquals("/configurations/domainprofiles/1", preferences().getDomainProfile().getUri());
        assertEquals("GBP", preferences().getCurrency().getCode());
        // The length of the currency list the preload stored in the user model.
        assertEquals(4, app().getUserModel().getCurrencies().length);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.sliding_tabs);
        // Tabs and labels are checked in order; the labels are compared in English.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Hotels", tabs.getTabAt(0).getText().toString());
        assertEquals("Flights", tabs.getTabAt(1).getText().toString());
        assertEquals("Profile", tabs.getTabAt(2).getText().toString());
    }
}
