package com.lornenia.android.data.preferences.location;

/**
 * The remembered login email and the location-permission flags, as loaded from the preferences.
 */
public class LocationData {
    public String insertedUser;
    public boolean playServicesError;
    public boolean googleApiClientError;
    public boolean permissionFirstDialogShown;
    public boolean permissionRationaleShown;
}
