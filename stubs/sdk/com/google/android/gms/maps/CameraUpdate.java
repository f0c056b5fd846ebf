// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps Android API (not served):
// a camera move, kept as the position it moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
