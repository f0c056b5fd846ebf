// Stand-in for com.google.android.gms.maps.model.LatLng of the Google Maps Android API (play-services-maps 8.x),
// which no registry serves: an immutable latitude/longitude pair.
package com.google.android.gms.maps.model;

/**
 * Only holds and compares the pair in this stub; the Maps API LatLng is also Parcelable, so it can
 * go into a Parcel or Bundle.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0D, Math.min(90.0D, latitude));
        this.longitude = longitude >= -180.0D && longitude < 180.0D
                ? longitude : ((longitude - 180.0D) % 360.0D + 360.0D) % 360.0D - 180.0D;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long lat = Double.doubleToLongBits(latitude);
        long lng = Double.doubleToLongBits(longitude);
        return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lng ^ (lng >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
