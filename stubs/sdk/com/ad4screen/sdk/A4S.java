// Stand-in for the Accengage SDK's com.ad4screen.sdk.A4S (SDK not served by any registry): the SDK's
// entry point, with the calls the app makes (AnalyticsTracker, BaseActivity). It sends nothing
// anywhere: it keeps in memory what it is given, readable through the getters.
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;

import com.ad4screen.sdk.analytics.Lead;
import com.ad4screen.sdk.analytics.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily creates one shared, synchronized instance that keeps the latest value given to each
 * setter and appends every tracked event, lead, purchase and device-info bundle in call order. The
 * getters hand back copies of these collections. get ignores the Context it is passed, and
 * stopActivity clears the started activity only when the stopped activity has the same class name.
 */
public class A4S
{
    private static A4S instance;

    private boolean pushEnabled;
    private boolean pushNotificationLocked;
    private String startedActivity;
    private String view;
    private Location geolocation;
    private final Map<String, String> states = new HashMap<>();
    private final List<Pair<Long, String>> events = new ArrayList<>();
    private final List<Lead> leads = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final List<Bundle> deviceInfos = new ArrayList<>();

    private A4S() { }

    public static synchronized A4S get(Context context)
    {
        if (instance == null)
        {
            instance = new A4S();
        }
        return instance;
    }

    public synchronized void setPushEnabled(boolean enabled)
    {
        pushEnabled = enabled;
    }

    public synchronized void setPushNotificationLocked(boolean locked)
    {
        pushNotificationLocked = locked;
    }

    public synchronized void startActivity(Activity activity)
    {
        startedActivity = activity.getClass().getName();
    }

    public synchronized void stopActivity(Activity activity)
    {
        if (activity.getClass().getName().equals(startedActivity))
        {
            startedActivity = null;
        }
    }

    public synchronized void putState(String name, String value)
    {
        states.put(name, value);
    }

    public synchronized void setView(String view)
    {
        this.view = view;
    }

    public synchronized void trackEvent(long eventId, String data)
    {
        events.add(new Pair<>(eventId, data));
    }

    public synchronized void trackLead(Lead lead)
    {
        leads.add(lead);
    }

    public synchronized void trackPurchase(Purchase purchase)
    {
        purchases.add(purchase);
    }

    public synchronized void updateDeviceInfo(Bundle deviceInfo)
    {
        deviceInfos.add(new Bundle(deviceInfo));
    }

    public synchronized void updateGeolocation(Location location)
    {
        geolocation = location;
    }

    public synchronized boolean isPushEnabled()
    {
        return pushEnabled;
    }

    public synchronized boolean isPushNotificationLocked()
    {
        return pushNotificationLocked;
    }

    /**
     * @return the class name of the activity started and not stopped yet, or null
     */
    public synchronized String getStartedActivity()
    {
        return startedActivity;
    }

    public synchronized Map<String, String> getStates()
    {
        return new HashMap<>(states);
    }

    public synchronized String getView()
    {
        return view;
    }

    public synchronized Location getGeolocation()
    {
        return geolocation;
    }

    /**
     * @return the tracked events, in order, as (event id, data) pairs
     */
    public synchronized List<Pair<Long, String>> getEvents()
    {
        return new ArrayList<>(events);
    }

    public synchronized List<Lead> getLeads()
    {
        return new ArrayList<>(leads);
    }

    public synchronized List<Purchase> getPurchases()
    {
        return new ArrayList<>(purchases);
    }

    public synchronized List<Bundle> getDeviceInfos()
    {
        return new ArrayList<>(deviceInfos);
    }
}
