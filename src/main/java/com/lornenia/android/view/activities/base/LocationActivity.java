/*
 * Base activity that pulls app services from the application component and runs a location flow
 * started by requestLocation. The flow stops at each stage and reports through a listener. A
 * missing permission goes to PermissionListener. Location turned off opens the system settings,
 * and onResume reports the outcome to LocationResultListener. Otherwise a fix is requested from
 * every enabled provider with a 15-second timeout. The first fix or the timeout tears everything
 * down through cancelLocationRequest, and a fix then starts a server region lookup reported
 * through RegionListener. pendingUpdates, the timeout handler and regionRequest are the shared
 * state that onDestroy and clearListeners release.
 */
package com.lornenia.android.view.activities.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.model.pojos.regions.Region;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.request.RegionByLocationRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every activity: injected app services, screen tracking and the location flow
 * (permission, location settings, a fix with a timeout, then the region of that fix).
 */
public abstract class LocationActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult; results for any other code go to super.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 901;
    private static final long LOCATION_TIMEOUT = 15000L;

    /**
     * Set by injectDependencies or by LocationActivityMembersInjector; null until one of them
     * runs.
     */
    protected PreferencesManager dataManager;
    protected EventTracker tracker;
    protected AnalyticsTracker trackingManager;
    protected UserModel regionRepository;
    protected TransitionTimer transitionTimer;
    protected AppConfig appUpdater;

    /* Time the screen was opened at, for the screen tracking. */
    protected long requestScope;

    /**
     * Each listener may stay null; every callback site checks for null and then drops that result.
     */
    private RegionListener regionListener;
    private TimeoutListener timeoutListener;
    private LocationResultListener resultListener;
    private PermissionListener permissionListener;

    /**
     * Main-looper handler whose only posts are timeout runnables, so removing all its callbacks
     * cancels the timeout.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners currently registered with LocationManager, kept so they can be removed again.
     */
    private final List<LocationListener> pendingUpdates = new ArrayList<>();
    private RegionByLocationRequest regionRequest;
    /**
     * Set just before the settings screen opens and consumed by the next onResume.
     */
    private boolean settingsCheckPending;

    public interface RegionListener {
        void onRegionFound(Location location, Region region);
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    public interface LocationResultListener {
        /* The user left the location settings without turning location on. */
        void onCancel();

        /* Result of the location settings check: true when a location provider is on. */
        void onLocationAvailable(boolean available);

        /* The location settings can't be opened on this device. */
        void onLocationFailed();
    }

    public interface PermissionListener {
        void onPermissionRationale();

        void onPermissionResult(boolean granted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken first so trackScreen measures from here: a screen opened at 1000 ms and tracked at
        // 1750 ms reports 750.
        requestScope = System.currentTimeMillis();
        // Runs before super.onCreate so the services are already set for anything super.onCreate
        // recreates from savedInstanceState.
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the provider listeners, the timeout and any region lookup so none of them calls
        // back into a destroyed activity.
        cancelLocationRequest();
        super.onDestroy();
    }

    // Screens without a component of their own get the app's services
    protected void injectDependencies() {
        AppComponent appComponent = LorneniaApplication.getAppComponent();
        dataManager = appComponent.getRepository();
        tracker = appComponent.getTracker();
        trackingManager = appComponent.getTrackingTracker();
        regionRepository = appComponent.getDataSource();
        transitionTimer = appComponent.getUtils();
        appUpdater = appComponent.getNetwork();
    }

    public PageName getTrackingScreen() {
        return null;
    }

    public PreferencesManager getUserModel() {
        return dataManager;
    }

    protected void trackScreen(String screenName, long time) {
        EventTracker.trackOpenScreen(screenName, getTrackingScreen(), time - requestScope);
    }

    public boolean hasLocationPermission() {
        // Either permission is enough, so a grant of coarse location alone counts as granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the location flow: permission, then (if asked) the location settings check, then a fix.
     *
     * @param checkSettings true to check first that a location provider is on
     */
    public void requestLocation(boolean checkSettings) {
        // Each branch ends the call. After a permission or settings prompt nothing resumes on its
        // own, so a listener has to call requestLocation again to reach the fix.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else if (checkSettings && !isLocationEnabled()) {
            openLocationSettings();
        } else {
            startLocationFix();
        }
    }

    public void showPermissionRationale(String message, DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.dialog_ok_btn), positiveListener)
                .setNegativeButton(getString(R.string.dialog_cancel_btn), negativeListener)
                .show();
    }

    public void setRegionListener(RegionListener regionListener) {
        this.regionListener = regionListener;
    }

    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public void setResultListener(LocationResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void clearListeners() {
        // Cancelling first keeps an in-flight fix, timeout or lookup from firing after the
        // listeners are gone.
        cancelLocationRequest();
        regionListener = null;
        timeoutListener = null;
        resultListener = null;
        permissionListener = null;
    }

    // The system dialog is asked for until the user refuses it for good; then the caller explains
    // why the location is needed (its dialog leads to the app settings).
    private void requestLocationPermission() {
        // Without a PreferencesManager this is false, so the system dialog is always requested.
        boolean askedBefore = dataManager != null && dataManager.isPermissionFirstDialogShown();
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user chose not to be asked again. The stored flag tells these apart, and only the
        // second case reaches onPermissionRationale.
        if (askedBefore && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (permissionListener != null) {
                permissionListener.onPermissionRationale();
            }
        } else {
            if (dataManager != null) {
                dataManager.setPermissionFirstDialogShown(true);
            }
            // The listener receives hasLocationPermission rather than grantResults, so the outcome
            // matches what the activity can actually use.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (permissionListener != null) {
                permissionListener.onPermissionResult(hasLocationPermission());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A missing LocationManager reads as disabled, which sends requestLocation(true) to the
        // settings screen.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // The settings screen gives no result: the providers are checked again when this screen is back.
    private void openLocationSettings() {
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // resolveActivity returns null when no installed activity handles the settings intent; the
        // flag is set only when the screen really opens.
        if (settings.resolveActivity(getPackageManager()) != null) {
            settingsCheckPending = true;
            startActivity(settings);
        } else if (resultListener != null) {
            resultListener.onLocationFailed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingsCheckPending) {
            // Cleared before reporting so later resumes, such as returning from another screen,
            // report nothing.
            settingsCheckPending = false;
            if (resultListener != null) {
                // This branch only ever passes true; a provider that is still off is reported as
                // onCancel.
                if (isLocationEnabled()) {
                    resultListener.onLocationAvailable(true);
                } else {
                    resultListener.onCancel();
                }
            }
        }
    }

    // Listens to every enabled provider; the first fix wins, unless the timeout comes first.
    @SuppressWarnings("MissingPermission")
    private void startLocationFix() {
        // Clears any earlier run so at most one set of provider listeners and one timeout exist.
        cancelLocationRequest();
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are returned. With no LocationManager the list is empty and only
        // the timeout will fire.
        List<String> providers = locationManager != null ? locationManager.getProviders(true) : new ArrayList<String>();
        for (String provider : providers) {
            // The passive provider only relays fixes that others request, so it is not asked for
            // one.
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Removes the other providers' listeners and the timeout first, so a second
                    // provider's fix cannot run onLocationFound again.
                    cancelLocationRequest();
                    onLocationFound(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Recorded before requesting so cancelLocationRequest can remove it; a provider that
            // refuses the request is dropped from the list again.
            pendingUpdates.add(listener);
            try {
                // Fixes arrive on the main looper, the same thread as the timeout handler, so a
                // fix and the timeout never run at the same time.
                locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                pendingUpdates.remove(listener);
            }
        }
        // Posted even when no provider was registered, so the timeout still fires after 15 s
        // unless a fix or a cancel comes first.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLocationRequest();
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
            }
        }, LOCATION_TIMEOUT);
    }

    private void cancelLocationRequest() {
        // A null token removes every pending callback and message of this handler.
        timeoutHandler.removeCallbacksAndMessages(null);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (LocationListener listener : pendingUpdates) {
            if (locationManager != null) {
                locationManager.removeUpdates(listener);
            }
        }
        pendingUpdates.clear();
        if (regionRequest != null) {
            // Nulling after the cancel keeps a later cancel from touching a finished or cancelled
            // request.
            regionRequest.cancel();
            regionRequest = null;
        }
    }

    // The region of the fix is looked up on the server; the fix is handed over even when the lookup fails.
    private void onLocationFound(final Location location) {
        // trackingManager stays null when dependencies were not injected; the lookup still runs.
        if (trackingManager != null) {
            trackingManager.trackGeolocation(location);
        }
        Bundle args = new Bundle();
        args.putDouble("latitude_key", location.getLatitude());
        args.putDouble("longitude_key", location.getLongitude());
        regionRequest = new RegionByLocationRequest();
        regionRequest.setArguments(args);
        regionRequest.execute(new ResultCallback<Region>() {
            @Override
            public void onSuccess(Region result) {
                // Cleared on completion so a later cancelLocationRequest does not cancel a
                // finished request.
                regionRequest = null;
                if (regionListener != null) {
                    regionListener.onRegionFound(location, result);
                }
            }

            @Override
            public void onError(ApiException exception) {
                regionRequest = null;
                if (regionListener != null) {
                    // On a failed lookup the listener still gets the fix, with a null region it
                    // must handle.
                    regionListener.onRegionFound(location, null);
                }
            }
        });
    }
}
