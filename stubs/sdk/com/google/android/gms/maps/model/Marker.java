// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps Android API (not served):
// a marker the stand-in GoogleMap keeps (position, title, snippet, icon, alpha, info window state);
// its changes are handed to the map that drew it.
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {

    /** The stand-in map that keeps this marker. */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Owner owner;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private LatLng position;
    private float alpha = 1.0F;

    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        owner.onMarkerChanged(this);
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }

    /** Draws this marker's icon into the view the map shows it with. */
    public void applyIcon(ImageView view) {
        if (icon != null) {
            icon.applyTo(view);
        }
    }
}
