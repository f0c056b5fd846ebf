// Stand-in for com.google.android.gms.maps.GoogleMapOptions of the Google Maps Android API (not served):
// records the options a SupportMapFragment is made with.
package com.google.android.gms.maps;

public final class GoogleMapOptions {

    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    boolean compassEnabled;
    boolean zoomGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
        return this;
    }
}
