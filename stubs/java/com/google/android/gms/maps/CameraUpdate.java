/*
 * Stand-in for Google Maps of Play services (not served by any registry; a map renderer is not
 * rebuilt): where the camera is to go.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
