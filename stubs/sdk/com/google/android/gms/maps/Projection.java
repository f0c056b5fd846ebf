// Stand-in for com.google.android.gms.maps.Projection of the Google Maps Android API (not served):
// Web Mercator between the camera of the stand-in map and the pixels of its view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Maps points with flat Web Mercator math from the camera's target and zoom alone, whereas the
 * Google Maps Projection follows the rendered map, including camera bearing and tilt, which this
 * stub never takes into account.
 */
public final class Projection {

    private static final double TILE_SIZE = 256.0D;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = TILE_SIZE * density * Math.pow(2.0D, camera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        double x = worldX(location.longitude) - worldX(camera.target.longitude) + width / 2.0D;
        double y = worldY(location.latitude) - worldY(camera.target.latitude) + height / 2.0D;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - width / 2.0D + worldX(camera.target.longitude);
        double y = point.y - height / 2.0D + worldY(camera.target.latitude);
        double longitude = x / worldSize * 360.0D - 180.0D;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0D - 2.0D * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private double worldX(double longitude) {
        return (longitude + 180.0D) / 360.0D * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878D, Math.min(85.05112878D, latitude))));
        return (0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI)) * worldSize;
    }
}
