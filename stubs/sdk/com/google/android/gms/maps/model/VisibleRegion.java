// Stand-in for com.google.android.gms.maps.model.VisibleRegion of the Google Maps Android API (not served):
// the part of the map the camera shows, as android-maps-utils reads it (latLngBounds).
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
